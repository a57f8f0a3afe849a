/*
 * Immutable pair of a dispatch code and its description, both fixed at construction; there are no
 * setters.
 */
package model;

/**
 * A dispatch code with its Dutch description (incident.ResourceTypeList).
 */
public class VehicleType {
    private final String code;
    private final String description;

    public VehicleType(String code, String description) {
        this.code = code;
        this.description = description;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
