/*
 * Central constants for the network layer: the server base address, endpoint URLs derived from it,
 * a shared error message, and the key names used in requests and responses. Endpoint strings
 * ending in ? take query parameters appended by libString.getFullPostUrl, which adds no separator
 * of its own; endpoint strings without it carry no query separator. Every constant is a public
 * static, non-final field.
 */
package brareria.satuteam.libGlobal;

public class libUrl {
    /**
     * Returns the same package id that appears in PlaystoreUrl.
     */
    public static String getApplicationID() {
        return "brareria.leantime";
    }

    /**
     * The derived URLs below are built once when the class initializes, so reassigning ServerName
     * later does not change them; change the base here instead.
     */
    public static String ServerName = "http://server.example:82/smartresto";
    public static String HelpUrl = String.format("http://help.example");
    public static String PlaystoreUrl = String.format("https://play.google.com/store/apps/details?id=brareria.leantime");

    public static String RegisterDeviceUrl = String.format("%s/procIMEI.php",ServerName);
    public static String RegisterUserUrl = String.format("%s/postRegAdmin.php",ServerName);
    public static String retrievePasswordUrl = String.format("%s/retrievePassword.php",ServerName);
    public static String changePasswordByTokenUrl = String.format("%s/changePassTok.php",ServerName);
    public static String LoginUserUrl = String.format("%s/postLogin.php",ServerName);
    /**
     * The trailing ? lets getFullPostUrl append parameters directly; for example, a userid pair of
     * 5 gives getProjects.php?userid=5.
     */
    public static String GetListProjectUrl = String.format("%s/getProjects.php?",ServerName);
    public static String SubmitNewProjectUrl = String.format("%s/postCreateProject.php",ServerName);

    public static String GetProjectInfoUrl = String.format("%s/getVendorMenu.php?",ServerName);
    public static String GetProjectInfo1Url = String.format("%s/getPrjInfo.php?",ServerName);


    public static String JoinProjectCodeUrl = String.format("%s/postJoin.php",ServerName);

    public static String GetListArchiveUrl = String.format("%s/getArchive.php?",ServerName);
    public static String GetListTemplateUrl = String.format("%s/getTemplate.php?",ServerName);

    public static String ProjectToArchive = String.format("%s/postArchive.php",ServerName);
    public static String ProjectFromTemplate = String.format("%s/postCreateFromTemp.php",ServerName);
    public static String GetJobFromTemplate = String.format("%s/getTemplateMenu.php?",ServerName);
    public static String ProjectUpdateCrud = String.format("%s/crudProject.php",ServerName);

    public static String ClaimJobsUrl = String.format("%s/claimOrder.php",ServerName);
    public static String GetClaimListUrl = String.format("%s/getClaimList.php?",ServerName);
    public static String GetUserInGroupUrl = String.format("%s/getMember.php?",ServerName);
    public static String RemoveUserFromProjectUrl = String.format("%s/removeMember.php",ServerName);

    public static String GetListCategoryUrl = String.format("%s/getCategory.php?",ServerName);
    public static String CRUDCategoryUrl = String.format("%s/crudCategory.php",ServerName);

    public static String GetFriendListUrl = String.format("%s/getFriends.php?",ServerName);
    public static String SearchFriendByEmailUrl = String.format("%s/findMember.php?",ServerName);
    public static String AddFriendByEmailUrl = String.format("%s/addFriend.php",ServerName);
    public static String JoinFriendsToProjectUrl = String.format("%s/postJoinBulk.php",ServerName);
    public static String UpdateUserPrivilageUrl = String.format("%s/updatePrivilage.php",ServerName);


    //Constant Message
    public static String msg_error_connection = "Please check your internet connection";


    //KEY Constant
    //JsonKey
    public static String device_id_key = "device_id";
    public static String emei_key = "emei";
    public static String token_key = "token";
    /**
     * user_id and userid are distinct strings held in two constants, so the constants are not
     * interchangeable.
     */
    public static String userid1_key = "user_id";
    public static String userid_key = "userid";
    public static String username_key = "username";
    public static String password_key = "password";
    public static String role_key = "role";

    public static String email_key = "email";
    public static String name_key = "name";
    public static String phone_key = "phone";


    public static String project_name = "project_name";
    public static String project_vendor_id = "vendor_id";
    /**
     * Three different key strings for a project's code, none interchangeable with another;
     * libParse reads the submitted project's code from grup_id instead.
     */
    public static String project_do_code = "do_number";
    public static String project_do_code1 = "do_code";
    public static String project_do_code2 = "project_code";

    public static String view_id = "view_id";
    public static String mode_key = "mode";
    public static String level_key = "level";
    /**
     * archive_code sends its value under the key opt, not under a name matching the constant.
     */
    public static String archive_code = "opt";
    public static String template_code = "template_code";
    public static String template_id = "template_id";
    public static String friendid_key = "friend_id";
    public static String members_key = "members";
    /**
     * Same string as the category array key written by libParse.listCategoryToString.
     */
    public static String category_key = "category";

    public static String new_password_key = "newpass";
}
