/*
 * Holds seventeen error code strings, each its field name written in upper snake case, so a code
 * and its field name map directly onto each other.
 */
package constants;

public abstract class ApiErrorCodes {

    public static String notFound = "NOT_FOUND";

    public static String noPermissions = "NO_PERMISSIONS";

    /**
     * The tooShort codes cover five inputs: username, password, email, name and content.
     */
    public static String tooShortUsername = "TOO_SHORT_USERNAME";

    public static String tooShortPassword = "TOO_SHORT_PASSWORD";

    public static String tooShortEmail = "TOO_SHORT_EMAIL";

    public static String tooShortName = "TOO_SHORT_NAME";

    public static String tooShortContent = "TOO_SHORT_CONTENT";

    public static String tooLargeFiles = "TOO_LARGE_FILES";

    /**
     * Three password codes follow, for required, mismatch and invalid.
     */
    public static String passwordRequired = "PASSWORD_REQUIRED";

    public static String passwordMismatch = "PASSWORD_MISMATCH";

    public static String passwordInvalid = "PASSWORD_INVALID";

    public static String alreadyExistsUsername = "ALREADY_EXISTS_USERNAME";

    public static String alreadyExistsEmail = "ALREADY_EXISTS_EMAIL";

    public static String parseError = "PARSE_ERROR";

    public static String detailsInvalid = "DETAILS_INVALID";

    public static String accountUnverified = "ACCOUNT_UNVERIFIED";

    public static String accountBanned = "ACCOUNT_BANNED";

}
