/*
 * Result request codes, distinct from ImagePicker's 7101 and 7102, so one onActivityResult can
 * tell them apart.
 */
package constants;

/**
 * Request codes of the screens started for a result.
 */
public abstract class RequestCodes {

    public static final int CODE_REPORT_ISSUE = 301;

    public static final int newComment = 302;

    public static final int editComment = 303;

}
