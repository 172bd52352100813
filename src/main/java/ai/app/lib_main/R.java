package ai.app.lib_main;

public final class R {
    private R() {}

    public static final class anim {
        public static int fade_in=0x7f02001c;
        public static int fade_out=0x7f02001d;
        private anim() {}
    }

    public static final class array  {

        private array() {}

        public static int academic_type_list=0x7f030000;
        public static int ai_academic_categories=0x7f030001;
        public static int ai_academic_tone_list=0x7f030002;
        public static int ai_create_section_citation_list=0x7f030003;
        public static int ai_create_section_language_list=0x7f030004;
        public static int ai_create_section_length_list=0x7f030005;
        public static int ai_create_section_tone_list=0x7f030006;
        public static int ai_create_section_type_list=0x7f030007;
        public static int business_and_economics=0x7f030008;
        public static int country_list=0x7f030009;
        public static int dashboard_items_name=0x7f03000a;
        public static int environmental_science_and_policy=0x7f03000b;
        public static int health_and_psychology=0x7f03000c;
        public static int law_and_human_rights=0x7f03000d;
        public static int lyrics_category=0x7f03000e;
        public static int lyrics_genre=0x7f03000f;
        public static int lyrics_topic=0x7f030010;
        public static int onBoarding_key_points=0x7f030011;
        public static int political_science_and_social_issues=0x7f030013;
        public static int psychology_and_human_behavior=0x7f030014;
        public static int science_and_environmental_studies=0x7f030015;
        public static int sociology_and_culture=0x7f030016;
        public static int technology_and_innovation=0x7f030017;
    }

    public static final class bool {

        private bool() {}

        public static int enable_ads=0x7f050002;
        public static int enable_premium=0x7f050003;
    }

    public static final class color {
        private color() {}

        public static int black=0x7f060022;
        public static int bottom_nav_item_color=0x7f060023;
        public static int colorAccent=0x7f060036;
        public static int colorPrimary=0x7f060037;
        public static int colorPrimaryLight=0x7f060039;
        public static int history_textview_color=0x7f06007d;
        public static int main_text_view_color=0x7f060235;
        public static int toolbar_bg_color=0x7f06032b;
        public static int viewAllColor=0x7f06032e;
        public static int white=0x7f06032f;
    }

    public static final class drawable {
        private drawable() {}

        public static int baseline_warning_24=0x7f08007d;
        public static int bg_btn_onb=0x7f08007f;
        public static int bg_btn_rounded_background=0x7f080080;
        public static int bg_btn_rounded_background_account_del_deactivate=0x7f080081;
        public static int bg_create_ai_social=0x7f080082;
        public static int bg_create_ai_text_input_layout=0x7f080083;
        public static int bg_create_ai_trademark=0x7f080084;
        public static int bg_curvy_top_background=0x7f080085;
        public static int bg_dashboard=0x7f080086;
        public static int bg_dashboard_category_item1=0x7f080087;
        public static int bg_dashboard_category_item10=0x7f080088;
        public static int bg_dashboard_category_item2=0x7f080089;
        public static int bg_dashboard_category_item3=0x7f08008a;
        public static int bg_dashboard_category_item4=0x7f08008b;
        public static int bg_dashboard_category_item5=0x7f08008c;
        public static int bg_dashboard_category_item6=0x7f08008d;
        public static int bg_dashboard_category_item7=0x7f08008e;
        public static int bg_dashboard_category_item8=0x7f08008f;
        public static int bg_dashboard_category_item9=0x7f080090;
        public static int bg_dashboard_item1=0x7f080091;
        public static int bg_dashboard_item2=0x7f080092;
        public static int bg_dashboard_item3=0x7f080093;
        public static int bg_dashboard_item4=0x7f080094;
        public static int bg_dashboard_navigation=0x7f080095;
        public static int bg_dashboard_navigation_white=0x7f080096;
        public static int bg_dashboard_top_side_curve=0x7f080097;
        public static int bg_dashboard_topic_item1=0x7f080098;
        public static int bg_dashboard_topic_item10=0x7f080099;
        public static int bg_dashboard_topic_item11=0x7f08009a;
        public static int bg_dashboard_topic_item12=0x7f08009b;
        public static int bg_dashboard_topic_item13=0x7f08009c;
        public static int bg_dashboard_topic_item14=0x7f08009d;
        public static int bg_dashboard_topic_item15=0x7f08009e;
        public static int bg_dashboard_topic_item16=0x7f08009f;
        public static int bg_dashboard_topic_item17=0x7f0800a0;
        public static int bg_dashboard_topic_item18=0x7f0800a1;
        public static int bg_dashboard_topic_item2=0x7f0800a2;
        public static int bg_dashboard_topic_item3=0x7f0800a3;
        public static int bg_dashboard_topic_item4=0x7f0800a4;
        public static int bg_dashboard_topic_item5=0x7f0800a5;
        public static int bg_dashboard_topic_item6=0x7f0800a6;
        public static int bg_dashboard_topic_item7=0x7f0800a7;
        public static int bg_dashboard_topic_item8=0x7f0800a8;
        public static int bg_dashboard_topic_item9=0x7f0800a9;
        public static int bg_history=0x7f0800aa;
        public static int bg_home=0x7f0800ab;
        public static int bg_items_dashboard=0x7f0800ac;
        public static int bg_key_point_academic=0x7f0800ad;
        public static int bg_key_point_lyrics=0x7f0800ae;
        public static int bg_keypoints=0x7f0800af;
        public static int bg_onboarding=0x7f0800b0;
        public static int bg_onboarding_rounded_background=0x7f0800b1;
        public static int bg_premium_header=0x7f0800b6;
        public static int bg_settings=0x7f0800b9;
        public static int bg_trademark_adapter_template=0x7f0800bc;
        public static int circular_background=0x7f0800c5;
        public static int dotted_border=0x7f0800de;
        public static int ic_academic=0x7f0800e1;
        public static int ic_back_btn=0x7f0800e3;
        public static int ic_behance_icon=0x7f0800e4;
        public static int ic_coco_cola=0x7f0800ed;
        public static int ic_contact_us=0x7f0800ee;
        public static int ic_copy_result_page=0x7f0800ef;
        public static int ic_copyright_checker=0x7f0800f0;
        public static int ic_dashboard_item1=0x7f0800f2;
        public static int ic_dashboard_item2=0x7f0800f3;
        public static int ic_dashboard_item3=0x7f0800f4;
        public static int ic_dashboard_item4=0x7f0800f5;
        public static int ic_delete_account=0x7f0800f6;
        public static int ic_discord_icon=0x7f0800f7;
        public static int ic_dropdown_icon=0x7f0800f8;
        public static int ic_edit=0x7f0800f9;
        public static int ic_facebook_icon=0x7f0800fb;
        public static int ic_forward=0x7f0800fc;
        public static int ic_forward_arrow=0x7f0800fd;
        public static int ic_google_signin=0x7f0800fe;
        public static int ic_history=0x7f0800ff;
        public static int ic_history_icon=0x7f080100;
        public static int ic_home=0x7f080101;
        public static int ic_image=0x7f080102;
        public static int ic_insta_icon=0x7f080103;
        public static int ic_item10_vector=0x7f080104;
        public static int ic_item11_vector=0x7f080105;
        public static int ic_item12_vector=0x7f080106;
        public static int ic_item1_dashboard=0x7f080107;
        public static int ic_item1_vector=0x7f080108;
        public static int ic_item2_dashboard=0x7f080109;
        public static int ic_item2_vector=0x7f08010a;
        public static int ic_item3_vector=0x7f08010b;
        public static int ic_item4_dashboard=0x7f08010c;
        public static int ic_item4_vector=0x7f08010d;
        public static int ic_item5_dashboard=0x7f08010e;
        public static int ic_item5_vector=0x7f08010f;
        public static int ic_item6_dashboard=0x7f080110;
        public static int ic_item6_vector=0x7f080111;
        public static int ic_item7_dashboard=0x7f080112;
        public static int ic_item7_vector=0x7f080113;
        public static int ic_item8_dashboard=0x7f080114;
        public static int ic_item8_vector=0x7f080115;
        public static int ic_item9_dashboard=0x7f080116;
        public static int ic_item9_vector=0x7f080117;
        public static int ic_launcher_background=0x7f080119;
        public static int ic_launcher_foreground=0x7f08011a;
        public static int ic_linkedin_icon=0x7f08011b;
        public static int ic_logout=0x7f08011c;
        public static int ic_main_bg=0x7f080120;
        public static int ic_music_icon=0x7f080126;
        public static int ic_on_boarding_image=0x7f080127;
        public static int ic_plus_icon=0x7f08012b;
        public static int ic_premium_crown=0x7f08012c;
        public static int ic_premium_icon=0x7f08012e;
        public static int ic_pro_user_icon=0x7f080130;
        public static int ic_rate_us=0x7f080131;
        public static int ic_settings=0x7f080133;
        public static int ic_share=0x7f080134;
        public static int ic_share_icon=0x7f080135;
        public static int ic_share_result_page=0x7f080136;
        public static int ic_slack_icon=0x7f080137;
        public static int ic_snapchat_icon=0x7f080138;
        public static int ic_splash_background=0x7f080139;
        public static int ic_splash_logo=0x7f08013a;
        public static int ic_telegram_icon=0x7f080141;
        public static int ic_tiktok_icon=0x7f080143;
        public static int ic_trademark_checker=0x7f080144;
        public static int ic_twitch_icon=0x7f080145;
        public static int ic_x_icon=0x7f080146;
        public static int ic_youtube_icon=0x7f080147;
    }

    public static final class id {
        private id() {}

        public static int acSelectCitation=0x7f0a000e;
        public static int acSelectGenre=0x7f0a000f;
        public static int acSelectLanguage=0x7f0a0010;
        public static int acSelectLength=0x7f0a0011;
        public static int acSelectStyle=0x7f0a0012;
        public static int acSelectTone=0x7f0a0013;
        public static int acSelectType=0x7f0a0014;
        public static int btmNavigationView=0x7f0a0071;
        public static int btnAskQuestion=0x7f0a0072;
        public static int btnConfirm=0x7f0a0073;
        public static int btnGeneration=0x7f0a0074;
        public static int btnSubmit=0x7f0a0076;
        public static int btnUpdate=0x7f0a0077;
        public static int custom_toast_message=0x7f0a009e;
        public static int cvCopyRight=0x7f0a00a0;
        public static int cvKeyPoint=0x7f0a00a1;
        public static int cvLoader=0x7f0a00a2;
        public static int cvPost=0x7f0a00a3;
        public static int cvTrademark=0x7f0a00a4;
        public static int etAuthorName=0x7f0a00d1;
        public static int etConfirmationInput=0x7f0a00d2;
        public static int etCountry=0x7f0a00d3;
        public static int etDate=0x7f0a00d4;
        public static int etDescription=0x7f0a00d5;
        public static int etKeypoint=0x7f0a00d6;
        public static int etLogo=0x7f0a00d7;
        public static int etPost=0x7f0a00d8;
        public static int etRetrievedFrom=0x7f0a00d9;
        public static int etSource=0x7f0a00da;
        public static int etText=0x7f0a00db;
        public static int etTitle=0x7f0a00dc;
        public static int etUpdate=0x7f0a00dd;
        public static int fabCreate=0x7f0a00e1;
        public static int flFragment=0x7f0a00ed;
        public static int flFragmentViewAll=0x7f0a00ee;
        public static int iHistory=0x7f0a0106;
        public static int iHome=0x7f0a0107;
        public static int iSettings=0x7f0a0108;
        public static int imgAdapter=0x7f0a0110;
        public static int imgBackBtn=0x7f0a0111;
        public static int imgCancel=0x7f0a0112;
        public static int imgCopy=0x7f0a0113;
        public static int imgCrossBtn=0x7f0a0114;
        public static int imgEdit=0x7f0a0115;
        public static int imgGoogle=0x7f0a0116;
        public static int imgItemImage=0x7f0a0117;
        public static int imgLogo=0x7f0a0119;
        public static int imgName=0x7f0a011a;
        public static int imgProIconHeader=0x7f0a011b;
        public static int imgProIconRow=0x7f0a011c;
        public static int imgProUser=0x7f0a011d;
        public static int imgSettings=0x7f0a011e;
        public static int imgShare=0x7f0a011f;
        public static int imgVectorImage=0x7f0a0120;
        public static int lavLoader=0x7f0a012d;
        public static int llAskAbout=0x7f0a0138;
        public static int llContact=0x7f0a0139;
        public static int llDeleteAcc=0x7f0a013a;
        public static int llHeader=0x7f0a013b;
        public static int llItem=0x7f0a013c;
        public static int llLogin=0x7f0a013e;
        public static int llLogout=0x7f0a013f;
        public static int llManageSubscription=0x7f0a0140;
        public static int llOwnQuestion=0x7f0a0141;
        public static int llPrivacy=0x7f0a0142;
        public static int llRateUs=0x7f0a0143;
        public static int llResultContent=0x7f0a0144;
        public static int llShare=0x7f0a0145;
        public static int llText=0x7f0a0146;
        public static int lottieAnimationView=0x7f0a0147;
        public static int rlBackground=0x7f0a01ca;
        public static int rlBuyPremium=0x7f0a01cb;
        public static int rlCountry=0x7f0a01cc;
        public static int rlCreateAILyrics=0x7f0a01cd;
        public static int rlCreateAcademic=0x7f0a01ce;
        public static int rlCreateCopyright=0x7f0a01cf;
        public static int rlCreateTrademark=0x7f0a01d0;
        public static int rlCreateVerse=0x7f0a01d1;
        public static int rlDescription=0x7f0a01d3;
        public static int rlGenerationBtn=0x7f0a01d5;
        public static int rlHeader=0x7f0a01d6;
        public static int rlHistory=0x7f0a01d7;
        public static int rlHome=0x7f0a01d8;
        public static int rlKeyPoint=0x7f0a01d9;
        public static int rlLogo=0x7f0a01da;
        public static int rlOnBoardingButton=0x7f0a01db;
        public static int rlPlagiarismRemover=0x7f0a01dc;
        public static int rlRhyming=0x7f0a01de;
        public static int rlSetting=0x7f0a01df;
        public static int rlUploadImg=0x7f0a01e0;
        public static int rvCategory=0x7f0a01e3;
        public static int rvCopyright=0x7f0a01e4;
        public static int rvDashBoard=0x7f0a01e5;
        public static int rvHistory=0x7f0a01e6;
        public static int rvKeyPoints=0x7f0a01e7;
        public static int rvList=0x7f0a01e8;
        public static int rvQuestion=0x7f0a01ea;
        public static int rvTopic=0x7f0a01eb;
        public static int rvTrademark=0x7f0a01ec;
        public static int rvViewAll=0x7f0a01ed;
        public static int svEdit=0x7f0a022c;
        public static int svText=0x7f0a022d;
        public static int tilCitationMenu=0x7f0a024c;
        public static int tilGenreMenu=0x7f0a024d;
        public static int tilLanguageMenu=0x7f0a024e;
        public static int tilLengthMenu=0x7f0a024f;
        public static int tilStyleMenu=0x7f0a0250;
        public static int tilToneMenu=0x7f0a0251;
        public static int tilTypeMenu=0x7f0a0252;
        public static int tvInstruction=0x7f0a0266;
        public static int txtCategory=0x7f0a0267;
        public static int txtContent=0x7f0a0268;
        public static int txtCopyright=0x7f0a0269;
        public static int txtHeader=0x7f0a026e;
        public static int txtHistory=0x7f0a026f;
        public static int txtHome=0x7f0a0270;
        public static int txtID=0x7f0a0271;
        public static int txtImageName=0x7f0a0272;
        public static int txtImageSize=0x7f0a0273;
        public static int txtItemName=0x7f0a0274;
        public static int txtItems=0x7f0a0275;
        public static int txtKeyPoint=0x7f0a0276;
        public static int txtLogoSubject=0x7f0a0277;
        public static int txtNoCopyrightHistory=0x7f0a0278;
        public static int txtNoHistory=0x7f0a0279;
        public static int txtNoTrademarkHistory=0x7f0a027a;
        public static int txtSetting=0x7f0a027f;
        public static int txtSignin=0x7f0a0280;
        public static int txtSplashMsg=0x7f0a0281;
        public static int txtTitle=0x7f0a0284;
        public static int txtTopicName=0x7f0a0285;
        public static int txtTrademark=0x7f0a0286;
        public static int txtViewAllCategory=0x7f0a0287;
        public static int txtViewAllHistory=0x7f0a0288;
        public static int txtViewAllTopic=0x7f0a0289;
        public static int txtViewCopyright=0x7f0a028a;
        public static int txtViewTrademark=0x7f0a028b;
    }

    public static final class layout {
        private layout() {}

        public static int activity_aicreate=0x7f0d001c;
        public static int activity_dashboard=0x7f0d001e;
        public static int activity_onboarding=0x7f0d001f;
        public static int activity_result=0x7f0d0020;
        public static int activity_splash=0x7f0d0021;
        public static int activity_view_all=0x7f0d0023;
        public static int adapter_bottom_sheet=0x7f0d0024;
        public static int custom_adapter_ask_about=0x7f0d0028;
        public static int custom_adapter_copyright=0x7f0d0029;
        public static int custom_adapter_dashboard_item=0x7f0d002a;
        public static int custom_adapter_history=0x7f0d002b;
        public static int custom_adapter_home_history=0x7f0d002c;
        public static int custom_adapter_key_points=0x7f0d002d;
        public static int custom_adapter_topic_item=0x7f0d0030;
        public static int custom_adapter_trademark=0x7f0d0031;
        public static int custom_adapter_viewall=0x7f0d0032;
        public static int custom_toast=0x7f0d0034;
        public static int dialog_confirm_delete=0x7f0d0044;
        public static int fragment_academic_view_all=0x7f0d0047;
        public static int fragment_ai_academic_home=0x7f0d0048;
        public static int fragment_ai_lyrics_home=0x7f0d0049;
        public static int fragment_ai_social_home=0x7f0d004a;
        public static int fragment_ai_trademark_home=0x7f0d004b;
        public static int fragment_article_rewriter=0x7f0d004c;
        public static int fragment_ask_about=0x7f0d004d;
        public static int fragment_btm_sheet=0x7f0d004e;
        public static int fragment_citation_reference=0x7f0d004f;
        public static int fragment_create_pdf=0x7f0d0050;
        public static int fragment_grammer_checker=0x7f0d0051;
        public static int fragment_history=0x7f0d0052;
        public static int fragment_history_v2=0x7f0d0053;
        public static int fragment_home=0x7f0d0054;
        public static int fragment_lyrics=0x7f0d0055;
        public static int fragment_paragraph_writer=0x7f0d0056;
        public static int fragment_plagiarism_checker=0x7f0d0057;
        public static int fragment_plagiarism_remover=0x7f0d0058;
        public static int fragment_rhyming=0x7f0d0059;
        public static int fragment_settings=0x7f0d005a;
        public static int fragment_social_content=0x7f0d005b;
        public static int fragment_summary=0x7f0d005c;
        public static int fragment_trademark=0x7f0d005d;
        public static int fragment_verse=0x7f0d005e;
        public static int fragment_view_all=0x7f0d005f;
        public static int layout_menu_item=0x7f0d0062;
        public static int login_dialog=0x7f0d0063;
    }

    public static final class menu {
        private menu() {}

        public static int bottom_nav_menu=0x7f0f0000;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher=0x7f100000;
        public static int ic_launcher_round=0x7f100002;
    }

    public static final class string {
        private string() {}

        public static int _100_original_0_plagiarism=0x7f130000;
        public static int about_logo=0x7f130021;
        public static int academic_writing_topics=0x7f130022;
        public static int access_all_features_and_save_your_progress=0x7f130023;
        public static int access_exclusive_features_with_premium=0x7f130024;
        public static int account_name=0x7f130025;
        public static int ai_academic_generator=0x7f130026;
        public static int ai_academic_writer=0x7f130027;
        public static int ai_plagiarism=0x7f130029;
        public static int ai_social_media=0x7f13002a;
        public static int apa_7=0x7f13002e;
        public static int app_name=0x7f130030;
        public static int app_name_for_API=0x7f130031;
        public static int article_rewriter=0x7f130034;
        public static int ask_about=0x7f130035;
        public static int ask_your_own_question=0x7f130036;
        public static int ask_your_own_topic=0x7f130037;
        public static int author_s_name=0x7f130038;
        public static int broken=0x7f130040;
        public static int buy_premium=0x7f130041;
        public static int category=0x7f130049;
        public static int check_grammar=0x7f13004d;
        public static int check_plagiarism=0x7f13004e;
        public static int check_trademark=0x7f13004f;
        public static int check_trademark_amp_brand_identifier=0x7f130050;
        public static int choose_an_option=0x7f130052;
        public static int citation_style=0x7f130053;
        public static int confirm=0x7f130068;
        public static int contact_us=0x7f130069;
        public static int continue_=0x7f13006a;
        public static int copy_right=0x7f13006b;
        public static int copyright_checker=0x7f13006d;
        public static int copyright_history=0x7f13006e;
        public static int country=0x7f13006f;
        public static int create_academic=0x7f130070;
        public static int create_ai_lyrics=0x7f130071;
        public static int create_ai_lyrics_space=0x7f130072;
        public static int create_ai_rhyming=0x7f130073;
        public static int create_ai_social=0x7f130074;
        public static int create_ai_social_content=0x7f130075;
        public static int create_ai_verse=0x7f130076;
        public static int create_citation=0x7f130077;
        public static int create_lyrics=0x7f130078;
        public static int create_pdf=0x7f13007a;
        public static int create_rhymes=0x7f13007b;
        public static int create_social_post=0x7f13007c;
        public static int create_social_post_for=0x7f13007d;
        public static int create_summary=0x7f13007e;
        public static int create_unlimited_pdf=0x7f13007f;
        public static int create_verse=0x7f130080;
        public static int default_web_client_id=0x7f130082;
        public static int description=0x7f130084;
        public static int e_g_love_heartbreak_hope=0x7f130086;
        public static int edit_your_text=0x7f130087;
        public static int eg_founding_of_the_topic=0x7f130089;
        public static int eg_https_www_example_com=0x7f13008a;
        public static int eg_wikipedia=0x7f13008b;
        public static int english=0x7f13008c;
        public static int enter_a_word_or_line_to_find_matching_rhymes_e_g_love_dream_or_hold_on_tight_the_night_is_ours=0x7f13008d;
        public static int enter_name_here=0x7f13008e;
        public static int enter_the_subject_or_topic_e_g_climate_change_artificial_intelligence=0x7f13008f;
        public static int enter_your_verse_e_g_feeling_lost_but_alive=0x7f130090;
        public static int fb_firestore_location=0x7f13009a;
        public static int fb_storage_location=0x7f13009b;
        public static int formal=0x7f13009c;
        public static int generate=0x7f13009e;
        public static int generate_paragraph=0x7f13009f;
        public static int generate_rhymes=0x7f1300a0;
        public static int generate_verse=0x7f1300a1;
        public static int get_unlimited_access=0x7f1300a4;
        public static int grammar_check=0x7f1300a9;
        public static int grammer_checker=0x7f1300aa;
        public static int hello_blank_fragment=0x7f1300ab;
        public static int history=0x7f1300ad;
        public static int history_=0x7f1300ae;
        public static int how_it_works=0x7f1300b0;
        public static int humanize_ai_text_in_seconds=0x7f1300b1;
        public static int india=0x7f1300b3;
        public static int join_the_community_now=0x7f1300b6;
        public static int key_point=0x7f1300b7;
        public static int key_points=0x7f1300b8;
        public static int lets_get_started=0x7f1300b9;
        public static int mm_dd_yyyy=0x7f1300e3;
        public static int more_tools=0x7f1300e4;
        public static int no_history_found=0x7f130126;
        public static int no_type=0x7f130127;
        public static int note_provide_additional_context_to_improve_the_quality_of_the_generated_output=0x7f130128;
        public static int or=0x7f130134;
        public static int paragraph_writer=0x7f130135;
        public static int plagiarism_checker=0x7f13013b;
        public static int plagiarism_remover=0x7f13013c;
        public static int please_provide_a_key_points=0x7f13013d;
        public static int please_provide_a_topic_and_specific_instructions=0x7f13013e;
        public static int please_provide_country_name=0x7f13013f;
        public static int please_select_a_question_to_continue=0x7f130140;
        public static int predefined_topics=0x7f130142;
        public static int privacy_policy_url=0x7f130144;
        public static int provide_a_brief_description_of_the_song_s_message_or_story=0x7f130146;
        public static int publication_date=0x7f130147;
        public static int publisher_source=0x7f130148;
        public static int rate_us=0x7f130149;
        public static int remote_config_key_name=0x7f13014a;
        public static int remove_plagiarism=0x7f13014b;
        public static int result=0x7f13014d;
        public static int retrieved_from=0x7f13014e;
        public static int rewrite_article=0x7f13014f;
        public static int rewriting_text=0x7f130150;
        public static int rhyming=0x7f130151;
        public static int select_citation=0x7f13015f;
        public static int select_genre=0x7f130160;
        public static int select_language=0x7f130161;
        public static int select_length=0x7f130162;
        public static int select_tone=0x7f130163;
        public static int select_type=0x7f130164;
        public static int settings=0x7f130166;
        public static int share=0x7f130167;
        public static int shortTXT=0x7f130168;
        public static int short_film=0x7f130169;
        public static int smart_academic_writing_assistant=0x7f13016c;
        public static int splash_title=0x7f13016d;
        public static int sub_close_redirection_class=0x7f13016f;
        public static int submit=0x7f130170;
        public static int summary=0x7f130171;
        public static int support_mail_id=0x7f130172;
        public static int title_of_work=0x7f130174;
        public static int topic=0x7f130175;
        public static int topic_description=0x7f130176;
        public static int trade_mark=0x7f130177;
        public static int trademark_amp_brand_identifier=0x7f130178;
        public static int trademark_checker=0x7f130179;
        public static int trademark_history=0x7f13017a;
        public static int type_delete_here=0x7f13017b;
        public static int type_delete_to_confirm_account_deletion=0x7f13017c;
        public static int type_your_text_here=0x7f13017d;
        public static int upgrade_to_premium=0x7f13017e;
        public static int upload_a_logo=0x7f13017f;
        public static int upload_image=0x7f130180;
        public static int view_all=0x7f130181;
        public static int welcome_sign_in_with_your_google_account_to_get_started_quickly_and_securely=0x7f130183;
        public static int write_a_paragraph=0x7f130186;
        public static int write_for_me=0x7f130187;
        public static int write_here=0x7f130188;
        public static int you_ll_have_a_original_content_at_your_nfinger_tips=0x7f13018d;
    }

    public static final class style  {
        private style() {}

        public static int AppTheme=0x7f14000d;
        public static int BottomSheetDialogAnimation=0x7f140124;
    }

    public static final class xml {
        private xml() {}

        public static int backup_rules=0x7f160000;
        public static int data_extraction_rules=0x7f160002;
        public static int file_paths=0x7f160003;
    }
}
