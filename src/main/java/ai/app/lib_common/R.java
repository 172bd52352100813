package ai.app.lib_common;

/**
 * Resource IDs grouped by type. Each ID packs the application package byte 0x7f, a type byte and
 * an entry index, so 0x7f0a0071 is type 0x0a, entry 0x0071 (113). Every entry in one nested class
 * shares the same type byte.
 */
public final class R {
    /**
     * Only the nested holders are used, and this class is never instantiated.
     */
    private R() {
    }

    public static final class anim {
        public static int fade_in = 0x7f02001c;
        public static int fade_out = 0x7f02001d;
    }

    /**
     * Bool IDs all carry type byte 0x05. Each field is the resource ID, not the flag itself, so
     * the true or false value has to be read through Resources.
     */
    public static final class bool {
        /**
         * These fields are not final, so they are not compile-time constants. They are read at run
         * time and cannot label a switch case. The same holds for every field in this file.
         */
        public static int enable_ads = 0x7f050002;
        public static int enable_premium = 0x7f050003;

        private bool() {
        }
    }

    /**
     * Style IDs share type byte 0x14. Within this group the values rise in name order, from entry
     * 0x000b for AppBottomSheetDialogTheme to 0x019c (412) for SplashTheme.
     */
    public static final class style {
        public static int AppBottomSheetDialogTheme = 0x7f14000b;
        public static int AppModalStyle = 0x7f14000c;
        public static int AppTheme = 0x7f14000d;
        public static int AppTheme_AppBarOverlay = 0x7f14000e;
        public static int AppTheme_PopupOverlay = 0x7f14000f;
        public static int EditTextThemeOverlay = 0x7f140128;
        public static int MyExposedDropdownMenuStyle = 0x7f14013d;
        public static int ShapeAppearanceOverlay_MaterialCardView_Cut = 0x7f140193;
        public static int SplashTheme = 0x7f14019c;

        private style() {
        }
    }

    /**
     * Array IDs share type byte 0x03. Each one points at a whole array resource, so it has to be
     * resolved through Resources before its elements can be read.
     */
    public static final class array {
        public static int dashboard_items_name = 0x7f03000a;
        public static int onBoarding_key_points = 0x7f030011;
        public static int plans_key_points = 0x7f030012;

        private array() {
        }
    }

    /**
     * Drawable IDs share type byte 0x08.
     */
    public static final class drawable {
        public static int bg_plans_border_white_bg_black = 0x7f080148;
        public static int bg_plans_lyrics = 0x7f080149;
        public static int ic_subscription_key_point_img1 = 0x7f08014a;
        public static int ic_subscription_key_point_img2 = 0x7f08014b;
        public static int ic_subscription_key_point_img3 = 0x7f08014c;
        public static int ic_subscription_key_point_img4 = 0x7f08014d;
        public static int bg_btn_rounded_background = 0x7f080080;
        public static int bg_create_ai_text_input_layout = 0x7f080083;
        public static int bg_curvy_top_background = 0x7f080085;
        public static int bg_dashboard_item1 = 0x7f080091;
        public static int bg_dashboard_item2 = 0x7f080092;
        public static int bg_dashboard_item3 = 0x7f080093;
        public static int bg_dashboard_item4 = 0x7f080094;
        public static int bg_dashboard_navigation_white = 0x7f080096;
        public static int bg_dashboard_top_side_curve = 0x7f080097;
        public static int bg_dashboard_topic_item1 = 0x7f080098;
        public static int bg_dashboard_topic_item2 = 0x7f0800a2;
        public static int bg_dashboard_topic_item3 = 0x7f0800a3;
        public static int bg_dashboard_topic_item4 = 0x7f0800a4;
        public static int bg_dashboard_topic_item5 = 0x7f0800a5;
        public static int bg_dashboard_topic_item6 = 0x7f0800a6;
        public static int bg_dashboard_topic_item7 = 0x7f0800a7;
        public static int bg_dashboard_topic_item8 = 0x7f0800a8;
        public static int bg_history = 0x7f0800aa;
        public static int bg_items_dashboard = 0x7f0800ac;
        public static int bg_key_point_academic = 0x7f0800ad;
        public static int bg_keypoints = 0x7f0800af;
        public static int bg_rounded_background_product_selected = 0x7f0800b7;
        public static int bg_rounded_background_product_unselected = 0x7f0800b8;
        public static int bg_settings = 0x7f0800b9;
        public static int bg_splash = 0x7f0800ba;
        public static int bg_subscription_specification_btn = 0x7f0800bb;
        public static int ic_academic = 0x7f0800e1;
        public static int ic_back_btn = 0x7f0800e3;
        public static int ic_contact_us = 0x7f0800ee;
        public static int ic_copy_result_page = 0x7f0800ef;
        public static int ic_dashboard_item1 = 0x7f0800f2;
        public static int ic_dashboard_item2 = 0x7f0800f3;
        public static int ic_dashboard_item3 = 0x7f0800f4;
        public static int ic_dashboard_item4 = 0x7f0800f5;
        public static int ic_dropdown_icon = 0x7f0800f8;
        public static int ic_edit_icon = 0x7f0800fa;
        public static int ic_forward = 0x7f0800fc;
        public static int ic_forward_arrow = 0x7f0800fd;
        public static int ic_item10_vector = 0x7f080104;
        public static int ic_item11_vector = 0x7f080105;
        public static int ic_item12_vector = 0x7f080106;
        public static int ic_item1_vector = 0x7f080108;
        public static int ic_item2_vector = 0x7f08010a;
        public static int ic_item3_vector = 0x7f08010b;
        public static int ic_item4_vector = 0x7f08010d;
        public static int ic_item5_vector = 0x7f08010f;
        public static int ic_item6_vector = 0x7f080111;
        public static int ic_item7_vector = 0x7f080113;
        public static int ic_item8_vector = 0x7f080115;
        public static int ic_item9_vector = 0x7f080117;
        public static int ic_launcher_background = 0x7f080119;
        public static int ic_launcher_foreground = 0x7f08011a;
        public static int ic_main_bg = 0x7f080120;
        public static int ic_manage_sub = 0x7f080121;
        public static int ic_on_boarding_image = 0x7f080127;
        public static int ic_premium_crown = 0x7f08012c;
        public static int ic_premium_crown_border = 0x7f08012d;
        public static int ic_privacy_policy = 0x7f08012f;
        public static int ic_pro_user_icon = 0x7f080130;
        public static int ic_rate_us = 0x7f080131;
        public static int ic_settings = 0x7f080133;
        public static int ic_share = 0x7f080134;
        public static int ic_share_icon = 0x7f080135;
        public static int ic_share_result_page = 0x7f080136;
        public static int ic_splash_background = 0x7f080139;
        public static int ic_splash_logo = 0x7f08013a;
        public static int ic_subscription = 0x7f08013b;
        public static int ic_subscription_logo = 0x7f080140;
        public static int ic_tick_icon = 0x7f080142;

        private drawable() {
        }
    }

    /**
     * Color IDs share type byte 0x06. Passing one of these IDs where a color value is expected
     * would use the ID number itself as the color.
     */
    public static final class color {
        public static int colorAccent = 0x7f060036;
        public static int colorPrimary = 0x7f060037;
        public static int colorPrimaryLight = 0x7f060039;
        public static int dashboard_item_color = 0x7f060045;
        public static int history_textview_color = 0x7f06007d;
        public static int ic_launcher_background = 0x7f06007e;
        public static int main_text_view_color = 0x7f060235;
        public static int menu_hint_color = 0x7f0602da;
        public static int onboarding_background_color = 0x7f060314;
        public static int toolbar_bg_color = 0x7f06032b;
        public static int viewAllColor = 0x7f06032e;

        private color() {
        }
    }

    /**
     * Integer IDs share type byte 0x0b. These are IDs, not the interval values, so the numbers
     * they hold must be read through Resources.
     */
    public static final class integer {
        public static int appopen_interval = 0x7f0b0003;
        public static int inter_interval = 0x7f0b000b;

        private integer() {
        }
    }

    /**
     * Font IDs share type byte 0x09.
     */
    public static final class font {
        public static int outfit_bold = 0x7f090002;
        public static int outfit_light = 0x7f090003;

        private font() {
        }
    }

    /**
     * String IDs share type byte 0x13. Each field identifies a string resource and does not
     * contain the text.
     */
    public static final class string {
        /**
         * The leading underscore is needed because a Java identifier cannot begin with a digit.
         */
        public static int _3_days_free_trial = 0x7f130003;
        public static int _80_off = 0x7f130004;
        public static int abmob_app_id = 0x7f130020;
        public static int account_name = 0x7f130025;
        public static int ai_academic_generator = 0x7f130026;
        public static int ai_lyrics_writer = 0x7f130028;
        public static int app_metrica_key = 0x7f13002f;
        public static int app_name = 0x7f130030;
        public static int app_name_for_API = 0x7f130031;
        public static int app_open_ad_unit_id = 0x7f130032;
        public static int begin_your_effortless_drafting_experience = 0x7f130039;
        public static int category = 0x7f130049;
        public static int check_trademarks_amp_copyrights_worldwide = 0x7f130051;
        public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f130055;
        public static int copyright_history = 0x7f13006e;
        public static int create_ai_lyrics = 0x7f130071;
        public static int create_lyrics_with_ai = 0x7f130079;
        public static int create_verse = 0x7f130080;
        public static int current_plan = 0x7f130081;
        public static int default_web_client_id = 0x7f130082;
        public static int delete_account = 0x7f130083;
        public static int designed_for_last_minute_deadlines_create_edit_and_finalize_assignments_quickly = 0x7f130085;
        public static int effortless_amp_quality_academic_writing_even_at_the_last_minute = 0x7f130088;
        public static int experience_the_magic_of_ai = 0x7f130093;
        public static int fb_firestore_location = 0x7f13009a;
        public static int fb_storage_location = 0x7f13009b;
        public static int gcm_defaultSenderId = 0x7f13009d;
        public static int get_100_confidence_check_trademarks_amp_copyrights_before_you_launch = 0x7f1300a2;
        public static int get_access_to = 0x7f1300a3;
        public static int google_api_key = 0x7f1300a5;
        public static int google_app_id = 0x7f1300a6;
        public static int google_crash_reporting_api_key = 0x7f1300a7;
        public static int google_storage_bucket = 0x7f1300a8;
        public static int history = 0x7f1300ad;
        /**
         * This is a separate resource from history on the line above. The trailing underscore
         * keeps the two names apart, and their IDs differ (entry 0x00ad against 0x00ae).
         */
        public static int history_ = 0x7f1300ae;
        public static int home = 0x7f1300af;
        public static int how_it_works = 0x7f1300b0;
        public static int inter_ad_unit = 0x7f1300b4;
        public static int key_points = 0x7f1300b8;
        public static int login = 0x7f1300ba;
        public static int logout = 0x7f1300bb;
        public static int manage_subscription = 0x7f1300cc;
        public static int privacy_policy = 0x7f130143;
        public static int privacy_policy_url = 0x7f130144;
        public static int project_id = 0x7f130145;
        public static int remote_config_key_name = 0x7f13014a;
        public static int rhyming = 0x7f130151;
        public static int save_45 = 0x7f130159;
        public static int save_your_text = 0x7f13015a;
        public static int setting = 0x7f130165;
        public static int splash_title = 0x7f13016d;
        public static int sub_close_redirection_class = 0x7f13016f;
        public static int support_mail_id = 0x7f130172;
        public static int topic = 0x7f130175;
        public static int trademark_amp_brand_identifier = 0x7f130178;
        public static int trademark_history = 0x7f13017a;
        public static int world_s_1_app_for_lyrics_writing = 0x7f130184;
        public static int write_100_humanly_written_engaging_social_posts_in_seconds = 0x7f130185;
        public static int you_ll_have_a_well_crafted_stories_ready_at_your_fingertips = 0x7f13018e;
        public static int your_secret_weapon_for_unforgettable_narratives = 0x7f13018f;
        public static int your_secret_weapon_to_unlock_the_art_of_lyrics_writing = 0x7f130190;

        private string() {
        }
    }

    /**
     * Layout IDs share type byte 0x0d and are passed to inflation, not used as view IDs.
     */
    public static final class layout {
        public static int activity_dashboard = 0x7f0d001e;
        public static int activity_onboarding = 0x7f0d001f;
        public static int activity_result = 0x7f0d0020;
        public static int activity_splash = 0x7f0d0021;
        public static int activity_subscription = 0x7f0d0022;
        public static int custom_adapter_dashboard_item = 0x7f0d002a;
        public static int custom_adapter_history = 0x7f0d002b;
        public static int custom_adapter_key_points = 0x7f0d002d;
        public static int custom_adapter_plan_key_points = 0x7f0d002e;
        public static int custom_adapter_plans = 0x7f0d002f;
        public static int frag_custom_loader = 0x7f0d0045;
        public static int fragment_btm_sheet = 0x7f0d004e;
        public static int fragment_home = 0x7f0d0054;
        public static int fragment_settings = 0x7f0d005a;

        private layout() {
        }
    }

    /**
     * Mipmap IDs share type byte 0x10. The ic_launcher_foreground name here is a separate resource
     * from the drawable of the same name, because the type byte differs (0x10 against 0x08).
     */
    public static final class mipmap {
        public static int ic_launcher = 0x7f100000;
        public static int ic_launcher_foreground = 0x7f100001;
        public static int ic_launcher_round = 0x7f100002;

        private mipmap() {
        }
    }

    /**
     * View IDs share type byte 0x0a.
     */
    public static final class id {
        public static int btmNavigationView = 0x7f0a0071;
        public static int btnPlans = 0x7f0a0075;
        public static int flFragment = 0x7f0a00ed;
        public static int imgAdapter = 0x7f0a0110;
        public static int imgBackBtn = 0x7f0a0111;
        public static int imgCopy = 0x7f0a0113;
        public static int imgCrossBtn = 0x7f0a0114;
        public static int imgItemImage = 0x7f0a0117;
        public static int imgKeyPoints = 0x7f0a0118;
        public static int imgLogo = 0x7f0a0119;
        public static int imgProIconHeader = 0x7f0a011b;
        public static int imgProUser = 0x7f0a011d;
        public static int imgShare = 0x7f0a011f;
        public static int imgVectorImage = 0x7f0a0120;
        public static int imvSelect = 0x7f0a0122;
        public static int lavLoader = 0x7f0a012d;
        public static int llContact = 0x7f0a0139;
        public static int llDeleteAcc = 0x7f0a013a;
        public static int llHeader = 0x7f0a013b;
        public static int llLayout = 0x7f0a013d;
        public static int llLogin = 0x7f0a013e;
        public static int llLogout = 0x7f0a013f;
        public static int llManageSubscription = 0x7f0a0140;
        public static int llPrivacy = 0x7f0a0142;
        public static int llRateUs = 0x7f0a0143;
        public static int llShare = 0x7f0a0145;
        public static int llText = 0x7f0a0146;
        public static int rlBuyPremium = 0x7f0a01cb;
        public static int rlCreateAILyrics = 0x7f0a01cd;
        public static int rlCreateVerse = 0x7f0a01d1;
        public static int rlCurrentPlan = 0x7f0a01d2;
        public static int rlDiscounts = 0x7f0a01d4;
        public static int rlHistory = 0x7f0a01d7;
        public static int rlHome = 0x7f0a01d8;
        public static int rlOnBoardingButton = 0x7f0a01db;
        public static int rlPopular = 0x7f0a01dd;
        public static int rlRhyming = 0x7f0a01de;
        public static int rlSetting = 0x7f0a01df;
        public static int rvCategory = 0x7f0a01e3;
        public static int rvKeyPoints = 0x7f0a01e7;
        public static int rvList = 0x7f0a01e8;
        public static int rvPlans = 0x7f0a01e9;
        public static int rvTopic = 0x7f0a01eb;
        public static int svText = 0x7f0a022d;
        public static int txtContent = 0x7f0a0268;
        public static int txtCrossText = 0x7f0a026a;
        public static int txtCurrentPlan = 0x7f0a026b;
        public static int txtDiscountPercent = 0x7f0a026c;
        public static int txtFreeTrialText = 0x7f0a026d;
        public static int txtHeader = 0x7f0a026e;
        public static int txtHistory = 0x7f0a026f;
        public static int txtHome = 0x7f0a0270;
        public static int txtID = 0x7f0a0271;
        public static int txtItemName = 0x7f0a0274;
        public static int txtKeyPoint = 0x7f0a0276;
        public static int txtPlanName = 0x7f0a027b;
        public static int txtPlanType = 0x7f0a027c;
        public static int txtPrice = 0x7f0a027d;
        public static int txtRestorePurchase = 0x7f0a027e;
        public static int txtSetting = 0x7f0a027f;
        public static int txtSplashMsg = 0x7f0a0281;
        public static int txtTermAndCondition = 0x7f0a0282;
        public static int txtThreeDays = 0x7f0a0283;

        private id() {
        }
    }

    /**
     * Raw IDs share type byte 0x12.
     */
    public static final class raw {
        public static int loader = 0x7f120005;
        public static int splash_loader = 0x7f120006;

        private raw() {
        }
    }

    /**
     * XML IDs share type byte 0x16.
     */
    public static final class xml {
        public static int backup_rules = 0x7f160000;
        public static int data_extraction_rules = 0x7f160002;

        private xml() {
        }
    }
}
