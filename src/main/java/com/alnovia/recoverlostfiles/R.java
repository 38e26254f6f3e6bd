package com.alnovia.recoverlostfiles;

public final class R {
    private R() {}

    public static final class anim {
        private anim() {}

        public static int fade_in = 2130771996;
        public static int fade_in_ads = 2130771997;
        public static int fade_out_ads = 2130771998;
    }

    public static final class array {
        private array() {}

        public static int arrLanguage = 2130903040;
        public static int arrLanguageCode = 2130903041;
    }

    public static final class color {
        private color() {}

        public static int LaterBTN = 2131099648;
        public static int NotificationAlertBackground = 2131099649;
        public static int NotificationAlertTXTBackground = 2131099650;
        public static int NotificationAlertTXTColor = 2131099651;
        public static int colorAccent = 2131099701;
        public static int colorPrimary = 2131099702;
        public static int colorPrimaryDark = 2131099703;
        public static int color_242424 = 2131099704;
        public static int color_ads = 2131099705;
        public static int color_gray_2_ads = 2131099706;
        public static int color_white = 2131099707;
        public static int colorindicator = 2131099708;
        public static int helper1 = 2131099766;
        public static int helper2 = 2131099767;
        public static int ic_launcher_background = 2131099770;
        public static int light_transparent = 2131099771;
        public static int md_grey_100 = 2131100340;
        public static int md_grey_500 = 2131100341;
        public static int ptop = 2131100407;
        public static int stocke_card = 2131100415;
        public static int teal_200 = 2131100422;
        public static int text_color = 2131100423;
        public static int text_gray = 2131100424;
        public static int text_red = 2131100425;
        public static int white = 2131100428;
        public static int white_blur = 2131100429;
    }

    public static final class dimen {
        private dimen() {}

        public static int ProcessBar = 2131165184;
        public static int alternate_margin = 2131165926;
        public static int alternate_padding = 2131165927;
        public static int card_elevation = 2131165931;
        public static int duplicate_space_medium = 2131165994;
        public static int gallery_spacing = 2131165998;
        public static int height_full_ads = 2131165999;
        public static int height_native_ads = 2131166000;
        public static int img_mark_bg_size_height = 2131166008;
        public static int img_mark_size = 2131166009;
        public static int medium_text = 2131166412;
        public static int size_150 = 2131166626;
        public static int size_detail_spash = 2131166627;
        public static int size_title_spash = 2131166628;
        public static int size_toolbar = 2131166629;
        public static int sub_big_spacing = 2131166630;
        public static int sub_medium_text = 2131166631;
        public static int text_details = 2131166632;
        public static int ts_20 = 2131166641;
        public static int zero = 2131166642;
    }

    public static final class drawable {
        private drawable() {}

        public static int audio = 2131230842;
        public static int audio_row = 2131230843;
        public static int bg_btn = 2131230846;
        public static int bg_gradient_splash = 2131230847;
        public static int bg_photo_recovery_circle = 2131230848;
        public static int bg_scan_image = 2131230849;
        public static int bkstart = 2131230850;
        public static int collage_background = 2131230859;
        public static int doc_row = 2131230884;
        public static int doneicon = 2131230885;
        public static int edit_background = 2131230886;
        public static int file_row = 2131230887;
        public static int flash_effect = 2131230888;
        public static int gif_background = 2131230889;
        public static int ic_arrow = 2131230892;
        public static int ic_error = 2131230896;
        public static int ic_feed_back = 2131230897;
        public static int ic_more_app = 2131230903;
        public static int ic_nav_header = 2131230908;
        public static int ic_nz_studio = 2131230909;
        public static int ic_play = 2131230910;
        public static int ic_policy = 2131230911;
        public static int ic_rate = 2131230912;
        public static int ic_scrollbar = 2131230913;
        public static int ic_settings = 2131230915;
        public static int ic_share = 2131230916;
        public static int ic_view_photo = 2131230917;
        public static int image_row = 2131230918;
        public static int lock = 2131230919;
        public static int logo = 2131230920;
        public static int logocolored = 2131230921;
        public static int logoimg = 2131230922;
        public static int prec50 = 2131230997;
        public static int ptop = 2131230998;
        public static int rateus = 2131230999;
        public static int ripple = 2131231000;
        public static int round_shape = 2131231001;
        public static int searchicon = 2131231002;
        public static int selector_button = 2131231003;
        public static int selector_button_pressed = 2131231004;
        public static int settings_row = 2131231005;
        public static int style_dialog_full = 2131231007;
        public static int take_photo_background = 2131231008;
        public static int topsm = 2131231012;
        public static int video_row = 2131231013;
    }

    public static final class font {
        private font() {}

        public static int roboto_light = 2131296256;
        public static int roboto_medium = 2131296257;
        public static int roboto_regular = 2131296258;
    }

    public static final class id {
        private id() {}

        public static int AddEmailActivityConstrint = 2131361793;
        public static int AlertDialogStyle = 2131361794;
        public static int BTN_NotAlert = 2131361797;
        public static int ConWebViewBrowser = 2131361799;
        public static int Conditions_Button = 2131361800;
        public static int Email_addemail = 2131361801;
        public static int LaterRate = 2131361803;
        public static int Later_addemail = 2131361804;
        public static int MSG_NotAlert = 2131361806;
        public static int OfferIMG = 2131361808;
        public static int OfferPrice = 2131361809;
        public static int PhotoActivity = 2131361810;
        public static int ScrollView01 = 2131361816;
        public static int SelectDIV = 2131361817;
        public static int SendForm_addemail = 2131361818;
        public static int TOPButtonsDIV = 2131361819;
        public static int TXTRateUSActivity = 2131361822;
        public static int Title_NotAlert = 2131361823;
        public static int TxtMSG_addemail = 2131361824;
        public static int activity_file_info_cont = 2131361878;
        public static int ad_container = 2131361879;
        public static int album_card = 2131361883;
        public static int bt_container = 2131361910;
        public static int btnAll = 2131361911;
        public static int btnDelete = 2131361912;
        public static int btnIcons = 2131361913;
        public static int btnLarge = 2131361914;
        public static int btnMedium = 2131361915;
        public static int btnOpen = 2131361916;
        public static int btnPurchseRestore = 2131361917;
        public static int btnRestore = 2131361918;
        public static int btnScan = 2131361919;
        public static int btnShare = 2131361920;
        public static int btn_good = 2131361921;
        public static int btn_late = 2131361922;
        public static int btn_not_good = 2131361923;
        public static int button2 = 2131361924;
        public static int buybtn = 2131361926;
        public static int cbSelect = 2131361928;
        public static int cbSelected = 2131361929;
        public static int checkboxSelectAll = 2131361938;
        public static int constraintLayout = 2131361950;
        public static int contactus = 2131361951;
        public static int cvAudio = 2131361963;
        public static int cvImage = 2131361964;
        public static int cvSetting = 2131361965;
        public static int cvVideo = 2131361966;
        public static int cv_start = 2131361967;
        public static int cv_use_intro = 2131361968;
        public static int drawer_layout = 2131361994;
        public static int editTextTextMultiLine = 2131362001;
        public static int fl_shadow_container = 2131362024;
        public static int gv_folder = 2131362042;
        public static int header_album_card = 2131362043;
        public static int ic_flash_effect3 = 2131362050;
        public static int im_arrow = 2131362057;
        public static int im_scan_bg = 2131362058;
        public static int im_scan_bg2 = 2131362059;
        public static int imageLayout = 2131362061;
        public static int imageSlider = 2131362062;
        public static int imageSliderCard = 2131362063;
        public static int imageView = 2131362064;
        public static int image_slider_layout_item = 2131362065;
        public static int img_done = 2131362066;
        public static int isChecked = 2131362071;
        public static int ivAdsBig = 2131362074;
        public static int ivImage = 2131362075;
        public static int ivSearch = 2131362076;
        public static int ivVideo = 2131362077;
        public static int iv_auto_image_slider = 2131362078;
        public static int iv_gif_container = 2131362079;
        public static int iv_image = 2131362080;
        public static int laterbtn = 2131362084;
        public static int linear_card_text = 2131362093;
        public static int llContent = 2131362096;
        public static int llRoot = 2131362097;
        public static int loBattery = 2131362098;
        public static int lv_activate = 2131362099;
        public static int lv_content = 2131362100;
        public static int menu_no = 2131362126;
        public static int menu_yes = 2131362127;
        public static int native_ad_media_container = 2131362162;
        public static int nav_policy = 2131362163;
        public static int nav_send = 2131362164;
        public static int nav_share = 2131362165;
        public static int nav_view = 2131362166;
        public static int premiumconstraint = 2131362202;
        public static int rateandcontinue1 = 2131362207;
        public static int rateandcontinue2 = 2131362208;
        public static int rd_msg = 2131362210;
        public static int recycler_view_list = 2131362212;
        public static int relativeLayout1 = 2131362213;
        public static int rlLanguage = 2131362219;
        public static int rlMoreApp = 2131362220;
        public static int rlPolicy = 2131362221;
        public static int rlRate = 2131362222;
        public static int rlShare = 2131362223;
        public static int stvScan = 2131362295;
        public static int textView3 = 2131362320;
        public static int toolbar = 2131362336;
        public static int tvDate = 2131362348;
        public static int tvDir = 2131362349;
        public static int tvLanguage = 2131362350;
        public static int tvNumber = 2131362351;
        public static int tvPath = 2131362352;
        public static int tvPathTXT = 2131362353;
        public static int tvSize = 2131362354;
        public static int tvStatus = 2131362355;
        public static int tvTitle = 2131362356;
        public static int tvType = 2131362357;
        public static int tv_auto_image_slider = 2131362358;
        public static int tv_folder2 = 2131362359;
        public static int tv_version = 2131362360;
        public static int view_done = 2131362367;
        public static int webView = 2131362375;
    }

    public static final class layout {
        private layout() {}

        public static int activity_add_email = 2131558428;
        public static int activity_album = 2131558429;
        public static int activity_file_info = 2131558430;
        public static int activity_help = 2131558431;
        public static int activity_main = 2131558432;
        public static int activity_no_file_activiy = 2131558433;
        public static int activity_notification_alert = 2131558434;
        public static int activity_photos = 2131558435;
        public static int activity_premium = 2131558436;
        public static int activity_rate_u_s = 2131558437;
        public static int activity_restore_result = 2131558438;
        public static int activity_restored_photo = 2131558439;
        public static int activity_setting = 2131558440;
        public static int activity_splash = 2131558441;
        public static int activity_web_view_browser = 2131558442;
        public static int ad_layer_box = 2131558443;
        public static int alert_dialog = 2131558445;
        public static int bar_home_app = 2131558446;
        public static int card_album_new = 2131558449;
        public static int card_audio = 2131558450;
        public static int card_photo = 2131558451;
        public static int card_video = 2131558452;
        public static int dialog_rate_app = 2131558469;
        public static int item_audio = 2131558471;
        public static int item_audio_album = 2131558472;
        public static int item_image = 2131558473;
        public static int item_image_video = 2131558474;
        public static int layout_gif_ads = 2131558475;
        public static int layout_loading_dialog = 2131558476;
        public static int nav_header = 2131558528;
        public static int slider_item = 2131558540;
        public static int test = 2131558542;
    }

    public static final class menu {
        private menu() {}

        public static int drawer_view = 2131689472;
        public static int popup_menu = 2131689473;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_checked = 2131755008;
        public static int ic_launcher = 2131755009;
        public static int ic_launcher_background = 2131755010;
        public static int ic_launcher_foreground = 2131755011;
        public static int ic_launcher_round = 2131755012;
    }

    public static final class string {
        private string() {}

        public static int BeforeBuy = 2131951616;
        public static int FileDeletedBeforeScan = 2131951617;
        public static int NoAbleToPay = 2131951618;
        public static int OpenFileManger = 2131951619;
        public static int RestoredFilePathTXT = 2131951620;
        public static int SizeShow_all = 2131951621;
        public static int SizeShow_icon = 2131951622;
        public static int SizeShow_large = 2131951623;
        public static int SizeShow_medium = 2131951624;
        public static int Title_email = 2131951625;
        public static int accept_conditions = 2131951653;
        public static int action_processing = 2131951654;
        public static int analyzing = 2131951655;
        public static int app_name = 2131951657;
        public static int audio_recovery = 2131951659;
        public static int buybtn = 2131951666;
        public static int can_not_process = 2131951667;
        public static int cannot_process_payment = 2131951668;
        public static int cannot_restore_payment = 2131951669;
        public static int com_crashlytics_android_build_id = 2131951674;
        public static int confirm_close = 2131951693;
        public static int confirm_exit = 2131951694;
        public static int contact_us = 2131951695;
        public static int default_web_client_id = 2131951697;
        public static int delete_bdy = 2131951698;
        public static int delete_now = 2131951699;
        public static int delete_title = 2131951700;
        public static int deleted_number_format = 2131951701;
        public static int exit_app = 2131951704;
        public static int faild_purchase = 2131951708;
        public static int faild_purchse_bdy = 2131951709;
        public static int feedback = 2131951714;
        public static int gcm_defaultSenderId = 2131951715;
        public static int good_5_stars = 2131951716;
        public static int google_api_key = 2131951717;
        public static int google_app_id = 2131951718;
        public static int google_crash_reporting_api_key = 2131951719;
        public static int google_storage_bucket = 2131951720;
        public static int how_to_work = 2131951722;
        public static int install_app_ads = 2131951724;
        public static int language_setting = 2131951726;
        public static int let_start = 2131951727;
        public static int link_policy = 2131951728;
        public static int message_dialog_feed_back = 2131951766;
        public static int more_app = 2131951767;
        public static int navigation_drawer_close = 2131951833;
        public static int navigation_drawer_open = 2131951834;
        public static int need_perms = 2131951835;
        public static int no = 2131951836;
        public static int nosubscribe = 2131951837;
        public static int not_found = 2131951838;
        public static int not_found_audio = 2131951839;
        public static int not_good = 2131951840;
        public static int ok = 2131951852;
        public static int open_file = 2131951853;
        public static int photo_recovery = 2131951859;
        public static int policy = 2131951860;
        public static int pre_top = 2131951861;
        public static int project_id = 2131951862;
        public static int rate_app = 2131951863;
        public static int rate_msg = 2131951864;
        public static int rateandcontinue = 2131951865;
        public static int rateusplease = 2131951866;
        public static int rating = 2131951867;
        public static int remind_later = 2131951868;
        public static int restore = 2131951869;
        public static int restore_file = 2131951870;
        public static int restore_folder_path_audio = 2131951871;
        public static int restore_folder_path_photo = 2131951872;
        public static int restore_folder_path_video = 2131951873;
        public static int restore_now = 2131951874;
        public static int restore_photo = 2131951875;
        public static int restoring_number_format = 2131951876;
        public static int restoring_number_format_audio = 2131951877;
        public static int restoring_video = 2131951878;
        public static int scan = 2131951886;
        public static int scan_tip = 2131951887;
        public static int scan_wait = 2131951888;
        public static int selectAll = 2131951893;
        public static int send_email = 2131951894;
        public static int setting = 2131951895;
        public static int share = 2131951896;
        public static int share_file = 2131951897;
        public static int succ_purchase = 2131951901;
        public static int title_dialog_feed_back = 2131951902;
        public static int txt_adduremail_addemailactiviy = 2131951903;
        public static int txt_later_addemailactiviy = 2131951904;
        public static int txt_restor_purchase = 2131951905;
        public static int txt_sendform_addemailactiviy = 2131951906;
        public static int txt_whyadduremail_addemailactiviy = 2131951907;
        public static int vaild_email_addemailactiviy = 2131951908;
        public static int video_recovery = 2131951909;
        public static int view_restored_photos = 2131951910;
        public static int yes = 2131951912;
    }

    public static final class style {
        private style() {}

        public static int AppOptionButtonStyle = 2132017164;
        public static int AppOptionStyle = 2132017165;
        public static int AppTheme = 2132017166;
        public static int AppTheme_NoActionBar = 2132017167;
        public static int AppTheme_WindowTransition = 2132017168;
        public static int DialogTheme = 2132017444;
        public static int HorizontalLinearStyle = 2132017445;
        public static int MainOptionImageStyle = 2132017446;
        public static int MainOptionLayoutStyle = 2132017447;
        public static int MainOptionStyle = 2132017448;
        public static int MainOptionTitleStyle = 2132017449;
        public static int PauseDialogAnimation = 2132017470;
        public static int Theme_AppCompat_Light_NoActionBar_FullScreen = 2132017896;
        public static int textsizetoolbar = 2132018271;
        public static int tvTitleStyle = 2132018272;
    }

    public static final class xml {
        private xml() {}

        public static int network_security_config = 2132148228;
        public static int provider_paths = 2132148229;
    }
}
