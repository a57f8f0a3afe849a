/*
 * Collects layout resource ids in one holder: seventy-one numbered integer literals, followed by
 * named fields each read from the matching R.layout entry. Nothing here is computed or checked.
 * Callers read the static fields by class name, as LayoutIds.login. The fields are not final, so
 * an assignment made anywhere changes the value every later reader gets. The class is abstract and
 * has only static fields.
 */
package app.res2;

import nl.bralatra.twente112.R;

public abstract class LayoutIds {
    /**
     * Fields layout1 to layout26 hold ascending literals with gaps, from 2131427525 up to
     * 2131427567. The field number gives no way to compute a value, so each must be read as
     * written.
     */
    public static int layout1 = 2131427525;
    public static int layout2 = 2131427526;
    public static int layout3 = 2131427529;
    public static int layout4 = 2131427530;
    public static int layout5 = 2131427531;
    public static int layout6 = 2131427533;
    public static int layout7 = 2131427540;
    public static int layout8 = 2131427543;
    public static int layout9 = 2131427545;
    public static int layout10 = 2131427546;
    public static int layout11 = 2131427548;
    public static int layout12 = 2131427549;
    public static int layout13 = 2131427551;
    public static int layout14 = 2131427552;
    public static int layout15 = 2131427554;
    public static int layout16 = 2131427556;
    public static int layout17 = 2131427558;
    public static int layout18 = 2131427559;
    public static int layout19 = 2131427560;
    public static int layout20 = 2131427561;
    public static int layout21 = 2131427562;
    public static int layout22 = 2131427563;
    public static int layout23 = 2131427564;
    public static int layout24 = 2131427565;
    public static int layout25 = 2131427566;
    public static int layout26 = 2131427567;
    /**
     * From here the numbering interleaves two runs. The odd fields layout27 to layout59 step by
     * one, from 2131427356 to 2131427372. The even fields continue the higher run, for example
     * layout28 = 2131427569 and layout30 = 2131427570, so sorting by field name does not sort by
     * value.
     */
    public static int layout27 = 2131427356;
    public static int layout28 = 2131427569;
    public static int layout29 = 2131427357;
    public static int layout30 = 2131427570;
    public static int layout31 = 2131427358;
    public static int layout32 = 2131427571;
    public static int layout33 = 2131427359;
    public static int layout34 = 2131427572;
    public static int layout35 = 2131427360;
    public static int layout36 = 2131427574;
    public static int layout37 = 2131427361;
    public static int layout38 = 2131427575;
    public static int layout39 = 2131427362;
    public static int layout40 = 2131427576;
    public static int layout41 = 2131427363;
    public static int layout42 = 2131427577;
    public static int layout43 = 2131427364;
    public static int layout44 = 2131427578;
    public static int layout45 = 2131427365;
    public static int layout46 = 2131427579;
    public static int layout47 = 2131427366;
    public static int layout48 = 2131427580;
    public static int layout49 = 2131427367;
    public static int layout50 = 2131427581;
    public static int layout51 = 2131427368;
    public static int layout52 = 2131427582;
    public static int layout53 = 2131427369;
    public static int layout54 = 2131427583;
    public static int layout55 = 2131427370;
    public static int layout56 = 2131427585;
    public static int layout57 = 2131427371;
    public static int layout58 = 2131427586;
    public static int layout59 = 2131427372;
    public static int layout60 = 2131427589;
    /**
     * From layout61 the lower run jumps to 2131427418. It is split by layout62 = 2131427590 and
     * layout64 = 2131427600, then ends with layout65 to layout71 rising to 2131427524. No two
     * numbered fields share a value.
     */
    public static int layout61 = 2131427418;
    public static int layout62 = 2131427590;
    public static int layout63 = 2131427419;
    public static int layout64 = 2131427600;
    public static int layout65 = 2131427421;
    public static int layout66 = 2131427422;
    public static int layout67 = 2131427444;
    public static int layout68 = 2131427465;
    public static int layout69 = 2131427520;
    public static int layout70 = 2131427521;
    public static int layout71 = 2131427524;
    /**
     * Named layout ids follow in alphabetical order, each taken from the R.layout field of the
     * same name. Renaming or deleting a layout resource makes the matching line fail to compile.
     */
    public static int actionSection = R.layout.actionSection;
    public static int activityCommentEdit = R.layout.activityCommentEdit;
    public static int activityCommentNew = R.layout.activityCommentNew;
    public static int activityContact = R.layout.activityContact;
    public static int activityImageViewer = R.layout.activityImageViewer;
    public static int articleFooter = R.layout.articleFooter;
    public static int bannerAdContainer = R.layout.bannerAdContainer;
    public static int byline = R.layout.byline;
    public static int commentItem = R.layout.commentItem;
    public static int contentBody = R.layout.contentBody;
    public static int contentSection = R.layout.contentSection;
    public static int footerAdContainer = R.layout.footerAdContainer;
    public static int forgotRequest = R.layout.forgotRequest;
    public static int forgotReset = R.layout.forgotReset;
    /**
     * form_input_image and form_input_text keep the underscore spelling of their R.layout fields
     * while most others are camelCase; each name here must match R exactly.
     */
    public static int form_input_image = R.layout.form_input_image;
    public static int form_input_text = R.layout.form_input_text;
    public static int fragment_help = R.layout.fragment_help;
    public static int fragment_image = R.layout.fragment_image;
    public static int fragment_item_list = R.layout.fragment_item_list;
    public static int fragment_shelf = R.layout.fragment_shelf;
    public static int galleryLayout = R.layout.galleryLayout;
    public static int gridSection = R.layout.gridSection;
    public static int heroSection = R.layout.heroSection;
    public static int imageCard = R.layout.imageCard;
    public static int interstitialLayout = R.layout.interstitialLayout;
    public static int itemAttachment = R.layout.itemAttachment;
    public static int linkBlockLayout = R.layout.linkBlockLayout;
    public static int linksSection = R.layout.linksSection;
    public static int login = R.layout.login;
    public static int logout = R.layout.logout;
    public static int mediaNativeAd = R.layout.mediaNativeAd;
    public static int newsSection = R.layout.newsSection;
    public static int paddedBannerLayout = R.layout.paddedBannerLayout;
    public static int photoBlockLayout = R.layout.photoBlockLayout;
    public static int postLayout = R.layout.postLayout;
    public static int premiumText = R.layout.premiumText;
    public static int priceSection = R.layout.priceSection;
    public static int selriTiaLayout = R.layout.selriTiaLayout;
    public static int shareBar = R.layout.shareBar;
    public static int smallNativeAd = R.layout.smallNativeAd;
    public static int textBlockLayout = R.layout.textBlockLayout;
    public static int video = R.layout.video;
    public static int videoBlockLayout = R.layout.videoBlockLayout;
}
