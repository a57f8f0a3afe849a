/*
 * Builds the labels that AddressExtractor.findCategory searches descriptors for: every code from
 * ResourceTypeList first, then fixed incident-type phrases, including slash variants written with
 * and without spaces.
 */
package incident;

import java.util.ArrayList;

import model.VehicleType;

public class CategoryList {
    private ArrayList<String> list;

    public CategoryList() {
        list = new ArrayList<String>();

        // first add vehicle identifiers
        for(VehicleType vt : (new ResourceTypeList()).getItems()){
            list.add(vt.getCode());
        }

        // Matching is a plain case-insensitive substring search, so labels like 'Melding' also hit
        // inside 'Brandmelding'.
        list.add("Controle");
        list.add("Afval / Rommel");
        list.add("Berm / Ruigte");
        list.add("Afval / Ruigte");
        list.add("Afval/Rommel");
        list.add("Berm/Ruigte");
        list.add("Afval/Ruigte");
        list.add("Dienstverlening");

        list.add("Aanrijding Letsel");

        list.add("Dienst aan derden");
        list.add("Stormschade");

        list.add("Woningbrand");
        list.add("Gebouwbrand");
        list.add("Buitenbrand");
        list.add("Industriebrand");
        list.add("Melding");
        list.add("Rookmelder");
        list.add("Brandgerucht");

        list.add("Dier in problemen");
        list.add("Uitval");
        list.add("Nutsvoorziening");
        list.add("Nutsvoorzien.");
        list.add("Liftopsluiting");
        list.add("Bijstand");
        list.add("Berm/Ruigte/Bosschage");
        list.add("Industrie/agrarisch");
        list.add("Letsel");

        list.add("Container");

        list.add("Woning");
        list.add("Gebouw");
        list.add("Industrie");
        list.add("Voertuig");
        list.add("Afvalbrand");
        list.add("Wegvervoer");
        list.add("Wateroverlast");
        list.add("Uitval");
        list.add("NUTS");
        list.add("Meting");
        list.add("Incident");
        list.add("Gaslekkage");
        list.add("Brand Buiten");
        list.add("Autobrand");

        list.add("Dier op hoogte");

        list.add("Blusinstallatie");
        list.add("Berm/Bosschage");

        list.add("Gezondheidszorg");

        list.add("Brand gerucht");
        list.add("Brandmelding");
    }

    /**
     * Returns the internal list itself, so changes by a caller alter this instance; findCategory
     * builds a fresh CategoryList on every call, which also rebuilds ResourceTypeList.
     */
    public ArrayList<String> getItems() {
        return list;
    }
}
