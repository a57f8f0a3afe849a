/*
 * Builds a fixed list of code-and-description pairs whose codes CategoryList copies as search
 * labels. Entries keep insertion order and include repeated codes, such as HV and WTS, each
 * appearing twice. Later groups describe places, alarm sources and incident kinds rather than
 * vehicles, yet share the VehicleType class so their codes are matched the same way.
 */
package incident;

import java.util.ArrayList;

import model.VehicleType;

public class ResourceTypeList {
    /**
     * Filled entirely in the constructor; nothing in this class changes it afterwards.
     */
    private ArrayList<VehicleType> list;

    /**
     * Codes are matched against descriptors by case-insensitive substring search, so short codes
     * such as BR, AS or TS also match inside ordinary words, e.g. BR in 'Brandmelding'; for the
     * same start position findCategory still prefers the longer label.
     */
    public ResourceTypeList() {
        list = new ArrayList<VehicleType>();
        list.add(new VehicleType("AB", "Adembescherming"));
        list.add(new VehicleType("AL", "Autoladder"));
        list.add(new VehicleType("AS", "Autospuit"));
        list.add(new VehicleType("CT", "Crashtender"));
        list.add(new VehicleType("DA", "Dienstauto"));
        list.add(new VehicleType("DB", "Dienstbus"));
        list.add(new VehicleType("HA", "Haakarmvoertuig"));
        list.add(new VehicleType("HAB", "Haakarmbak"));
        list.add(new VehicleType("HV", "Hulpverlening"));
        list.add(new VehicleType("HW", "Hoogwerker"));
        list.add(new VehicleType("MMT", "Mobiel Medisch Team"));
        list.add(new VehicleType("PM", "Personeel- en materieelvoertuig"));
        list.add(new VehicleType("SB", "Schuimblusvoertuig"));
        list.add(new VehicleType("SL", "Slagenwagen"));
        list.add(new VehicleType("CAFS", "Compressed Air Foam System"));
        list.add(new VehicleType("TAS", "Tankautospuit"));
        list.add(new VehicleType("TS", "Tankautospuit"));
        list.add(new VehicleType("WO", "Waterongevallen-voertuig"));
        list.add(new VehicleType("WTS", "Watertransportsysteem"));
        list.add(new VehicleType("VC", "Verbindings- en Commandovoertuig"));
        // The code includes a trailing space, so a substring search only finds it when a space
        // follows 'VC-2' in the text.
        list.add(new VehicleType("VC-2 ", "Verbindings- en Commandovoertuig klein"));
        list.add(new VehicleType("KK", "Kleine kraan"));
        list.add(new VehicleType("GK", "Grote kraan"));
        list.add(new VehicleType("ABH", "Adembeschermingshaakarmbak"));
        list.add(new VehicleType("COH", "Commandohaakarmbak"));
        list.add(new VehicleType("DECO", "Decontaminatie unit"));
        list.add(new VehicleType("DPH", "Dompelpomp"));
        list.add(new VehicleType("HVH", "Hulpverleningsbak"));
        list.add(new VehicleType("WTS", "Watertransportsysteem"));
        list.add(new VehicleType("GWT", "Watertransportsysteem"));
        list.add(new VehicleType("WTH", "Watertankhaakarmbak"));
        list.add(new VehicleType("AGS", "Adviseur gevaarlijke stoffen"));
        list.add(new VehicleType("HOvD", "Hoofdofficier van Dienst"));
        list.add(new VehicleType("OvD", "Officier van Dienst"));
        list.add(new VehicleType("ROGS", "Regionaal officier gevaarlijke stoffen"));
        list.add(new VehicleType("HsVD", "Hoofd Sectie van Dienst"));

        // From here on the descriptions name locations such as petrol stations and parking places.
        list.add(new VehicleType("AZC", "Azielzoekerscentrum"));
        list.add(new VehicleType("BST", "Benzinestation"));
        list.add(new VehicleType("GVT", "Gezinsvervangend tehuis"));
        list.add(new VehicleType("KDV", "Kinderdagverblijf"));
        list.add(new VehicleType("PKG", "Parkeergarage"));
        list.add(new VehicleType("PKP", "Parkeerplaats"));
        list.add(new VehicleType("SPW", "Spoorweg"));
        list.add(new VehicleType("UGS", "Uitgangsstelling"));
        list.add(new VehicleType("VBW", "Verbindingsweg"));
        list.add(new VehicleType("WZC", "Woonzorgcentrum"));
        list.add(new VehicleType("TST", "Tankstation"));

        // Alarm sources and control rooms, by their descriptions.
        list.add(new VehicleType("ABM", "Automatische brand melding"));
        list.add(new VehicleType("AC", "Alarmcentrale"));
        list.add(new VehicleType("CPA", "Centrale Post Ambulancevervoer"));
        list.add(new VehicleType("GS", "Gevaarlijke stoffen"));
        list.add(new VehicleType("MK", "Meldkamer"));
        list.add(new VehicleType("OGS", "Ongeval met gevaarlijke stoffen"));
        list.add(new VehicleType("OMS", "Automatisch alarm"));
        list.add(new VehicleType("PAC", "Particuliere alarmcentrale"));
        list.add(new VehicleType("RAC", "Regionale alarmcentrale"));
        list.add(new VehicleType("GMK", "Gemeenschappelijke meldkamer"));

        // Incident kinds and services; BR is a prefix of BRW, so wherever BRW occurs BR matches at
        // the same position but loses the tie as the shorter label.
        list.add(new VehicleType("VKO", "Verkeersongeval"));
        list.add(new VehicleType("VPK", "Verpleegkundige"));
        list.add(new VehicleType("BRW", "Brandweer"));
        list.add(new VehicleType("BR", "Brand"));
        list.add(new VehicleType("HV", "Hulpverlening"));
        list.add(new VehicleType("DV", "Dienstverlening"));
    }

    /**
     * Returns the live list rather than a copy, so callers share it and can modify it.
     */
    public ArrayList<VehicleType> getItems() {
        return list;
    }
}
