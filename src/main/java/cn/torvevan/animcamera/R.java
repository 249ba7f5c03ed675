package cn.torvevan.animcamera;

public final class R {
    private R() {}

    public static final class Anim {
        public static int dialog_in_from_bottom = 2130772013;
        public static int dialog_in_from_top = 2130772014;
        public static int dialog_in_scale = 2130772015;
        public static int dialog_out_from_bottom = 2130772016;
        public static int dialog_out_from_top = 2130772017;
        public static int dialog_out_scale = 2130772018;
        public static int slide_in_left = 2130772072;
        public static int slide_in_right = 2130772073;
        public static int slide_out_left = 2130772074;
        public static int slide_out_right = 2130772075;

        private Anim() {}
    }

    public static final class Array {
        public static int example_img = 2130903040;
        public static int filter_img = 2130903041;
        public static int filter_title = 2130903042;

        private Array() {}
    }

    public static final class Attr {
        public static int backEnabled = 2130968647;
        public static int content = 2130968911;
        public static int enabled = 2130969017;
        public static int icon = 2130969149;
        public static int iconTint = 2130969155;
        public static int rb_color = 2130969686;
        public static int rb_duration = 2130969687;
        public static int rb_radius = 2130969688;
        public static int rb_rippleAmount = 2130969689;
        public static int rb_scale = 2130969690;
        public static int rb_strokeWidth = 2130969691;
        public static int rb_type = 2130969692;
        public static int textColor = 2130969893;
        public static int title = 2130969943;
        public static int value = 2130969997;

        private Attr() {}
    }

    public static final class Bool {
        public static int abc_config_actionMenuItemAllCaps = 2131034113;

        private Bool() {}
    }

    public static final class Color {
        public static int black = 2131099715;
        public static int cartoon_model_text_color = 2131099730;
        public static int colorAccent = 2131099731;
        public static int colorPrimary = 2131099732;
        public static int colorPrimaryDark = 2131099733;
        public static int dark_green = 2131099734;
        public static int divider = 2131099777;
        public static int dividerLight = 2131099778;
        public static int errorColor = 2131099780;
        public static int favorite = 2131099783;
        public static int goodsCheckedTextColor = 2131099786;
        public static int goodsNormalTextColor = 2131099787;
        public static int gray = 2131099788;
        public static int hasNew = 2131099789;
        public static int hintTextColor = 2131099792;
        public static int midDarkGray = 2131100401;
        public static int required = 2131100514;
        public static int ripple = 2131100515;
        public static int subTextColor = 2131100549;
        public static int textColor = 2131100558;
        public static int transparent = 2131100561;
        public static int vip = 2131100562;
        public static int white = 2131100563;
        public static int yahei = 2131100564;

        private Color() {}
    }

    public static final class Drawable2 {
        public static int anim_guide_bg = 2131230839;
        public static int btn_wxlogin_bg = 2131231002;
        public static int cartoon_model_bg = 2131231003;
        public static int chk_bg = 2131231004;
        public static int example_0 = 2131231012;
        public static int example_1 = 2131231013;
        public static int example_10 = 2131231014;
        public static int example_11 = 2131231015;
        public static int example_2 = 2131231016;
        public static int example_3 = 2131231017;
        public static int example_4 = 2131231018;
        public static int example_5 = 2131231019;
        public static int example_6 = 2131231020;
        public static int example_7 = 2131231021;
        public static int example_8 = 2131231022;
        public static int example_9 = 2131231023;
        public static int filter_icon_1977 = 2131231025;
        public static int filter_icon_amaro = 2131231026;
        public static int filter_icon_brannan = 2131231027;
        public static int filter_icon_brightness = 2131231028;
        public static int filter_icon_contrast = 2131231029;
        public static int filter_icon_earlybird = 2131231030;
        public static int filter_icon_exposure = 2131231031;
        public static int filter_icon_gamma = 2131231032;
        public static int filter_icon_grayscale = 2131231033;
        public static int filter_icon_hefe = 2131231034;
        public static int filter_icon_hudson = 2131231035;
        public static int filter_icon_inkwell = 2131231036;
        public static int filter_icon_invert = 2131231037;
        public static int filter_icon_lomofi = 2131231038;
        public static int filter_icon_lordkelvin = 2131231039;
        public static int filter_icon_nashville = 2131231040;
        public static int filter_icon_normal = 2131231041;
        public static int filter_icon_rise = 2131231042;
        public static int filter_icon_sepia_tone = 2131231043;
        public static int filter_icon_sierra = 2131231044;
        public static int filter_icon_sutro = 2131231045;
        public static int filter_icon_toaster = 2131231046;
        public static int filter_icon_valencia = 2131231047;
        public static int filter_icon_walden = 2131231048;
        public static int filter_icon_xproii = 2131231049;
        public static int goods_normal_bg = 2131231052;
        public static int goods_recommand_bg = 2131231053;
        public static int half_trans_white = 2131231054;
        public static int ic_album = 2131231056;
        public static int ic_anim = 2131231057;
        public static int ic_back = 2131231059;
        public static int ic_browser = 2131231060;
        public static int ic_camera = 2131231067;
        public static int ic_checked = 2131231068;
        public static int ic_close = 2131231071;
        public static int ic_douyin = 2131231072;
        public static int ic_download = 2131231073;
        public static int ic_filter = 2131231074;
        public static int ic_img_checked = 2131231075;
        public static int ic_img_uncheck = 2131231076;
        public static int ic_no_pic = 2131231085;
        public static int ic_qq = 2131231086;
        public static int ic_right_arrow = 2131231087;
        public static int ic_selected = 2131231089;
        public static int ic_settings = 2131231090;
        public static int ic_take_photo = 2131231092;
        public static int ic_toggle_off = 2131231093;
        public static int ic_toggle_on = 2131231094;
        public static int ic_uncheck = 2131231095;
        public static int ic_wechat = 2131231096;
        public static int img_load_error = 2131231099;
        public static int item_bg = 2131231100;
        public static int login_input_bg = 2131231359;
        public static int logo = 2131231360;
        public static int main_top_bg = 2131231373;
        public static int mask_bg = 2131231374;
        public static int pay_top = 2131231437;
        public static int purple_bg = 2131231500;
        public static int text_cursor = 2131231656;
        public static int white_bg = 2131231665;
        public static int white_circle = 2131231666;
        public static int white_round_10dp_bg = 2131231667;
        public static int white_round_4dp_bg = 2131231668;
        public static int white_round_8dp_bg = 2131231669;

        private Drawable2() {}
    }

    public static final class Id {
        public static int adContainer = 2131296334;
        public static int bg = 2131296460;
        public static int bottomBg = 2131296464;
        public static int btnStart = 2131296474;
        public static int btnWXLogin = 2131296475;
        public static int chkAgree = 2131296500;
        public static int contactArrow = 2131296516;
        public static int container = 2131296517;
        public static int customSplashContainer = 2131296535;
        public static int etContact = 2131296587;
        public static int etContent = 2131296588;
        public static int etPassword = 2131296590;
        public static int etPhone = 2131296591;
        public static int fillRipple = 2131296598;
        public static int goodsTag = 2131296622;
        public static int itemDouYin = 2131296651;
        public static int itemQQ = 2131296652;
        public static int iv = 2131296654;
        public static int iv1 = 2131296655;
        public static int iv10 = 2131296656;
        public static int iv11 = 2131296657;
        public static int iv12 = 2131296658;
        public static int iv2 = 2131296659;
        public static int iv3 = 2131296660;
        public static int iv4 = 2131296661;
        public static int iv5 = 2131296662;
        public static int iv6 = 2131296663;
        public static int iv7 = 2131296664;
        public static int iv8 = 2131296665;
        public static int iv9 = 2131296666;
        public static int ivAlbum = 2131296668;
        public static int ivAnim = 2131296669;
        public static int ivBack = 2131296671;
        public static int ivCamera = 2131296672;
        public static int ivClose = 2131296673;
        public static int ivDownload = 2131296674;
        public static int ivEmpty = 2131296676;
        public static int ivEnd = 2131296677;
        public static int ivFilter = 2131296678;
        public static int ivLogo = 2131296681;
        public static int ivPersonalAds = 2131296682;
        public static int ivSelected = 2131296685;
        public static int ivSettings = 2131296686;
        public static int ivTakePhoto = 2131296687;
        public static int ivTop = 2131296688;
        public static int labelTag = 2131297406;
        public static int layoutAction = 2131297411;
        public static int layoutAgree = 2131297413;
        public static int progressBar = 2131297579;
        public static int recyclerView = 2131297604;
        public static int rootView = 2131297615;
        public static int statusBar = 2131297986;
        public static int strokeRipple = 2131297991;
        public static int titleBar = 2131298029;
        public static int toolbar = 2131298036;
        public static int topBg = 2131298038;
        public static int topSpace = 2131298040;
        public static int topView = 2131298041;
        public static int tv = 2131298070;
        public static int tv2d = 2131298071;
        public static int tvAccount = 2131298072;
        public static int tvAdTip = 2131298073;
        public static int tvAddFilter = 2131298074;
        public static int tvAgreeText = 2131298075;
        public static int tvAgreement = 2131298076;
        public static int tvAnim = 2131298078;
        public static int tvAppName = 2131298079;
        public static int tvBottom = 2131298080;
        public static int tvBottom1 = 2131298081;
        public static int tvBottom2 = 2131298082;
        public static int tvCancel = 2131298084;
        public static int tvContact = 2131298088;
        public static int tvContent = 2131298089;
        public static int tvDelAccount = 2131298090;
        public static int tvDelete = 2131298091;
        public static int tvDownload = 2131298094;
        public static int tvEmpty = 2131298095;
        public static int tvExitSelect = 2131298097;
        public static int tvExport = 2131298099;
        public static int tvFeedback = 2131298100;
        public static int tvGenerateAnim = 2131298101;
        public static int tvIcp = 2131298103;
        public static int tvImport = 2131298104;
        public static int tvLogin = 2131298105;
        public static int tvLogout = 2131298106;
        public static int tvName = 2131298110;
        public static int tvNegative = 2131298111;
        public static int tvOk = 2131298116;
        public static int tvOpenTip = 2131298117;
        public static int tvPerMgrTip = 2131298120;
        public static int tvPermissionMgr = 2131298121;
        public static int tvPersonalAds = 2131298122;
        public static int tvPersonalInfo = 2131298123;
        public static int tvPolicy = 2131298124;
        public static int tvPositive = 2131298125;
        public static int tvSdkList = 2131298131;
        public static int tvSelect = 2131298132;
        public static int tvSelectOtherType = 2131298133;
        public static int tvSubmit = 2131298138;
        public static int tvTest = 2131298139;
        public static int tvTitle = 2131298142;
        public static int tvTopTip = 2131298143;
        public static int tvVersion = 2131298146;
        public static int tvWoman = 2131298147;
        public static int viewAlbum = 2131298172;
        public static int viewAnim = 2131298173;
        public static int viewCamera = 2131298175;
        public static int viewFilter = 2131298176;
        public static int viewPager = 2131298177;
        public static int webView = 2131298189;

        private Id() {}
    }

    public static final class Layout {
        public static int account_center_activity = 2131492892;
        public static int album_activity = 2131492893;
        public static int album_item_image = 2131492894;
        public static int album_item_title = 2131492895;
        public static int anim_generate_activity = 2131492896;
        public static int anim_guide_activity = 2131492897;
        public static int camera_activity = 2131492956;
        public static int feedback_activity = 2131492975;
        public static int filter_activity = 2131492976;
        public static int filter_item = 2131492977;
        public static int image_item = 2131492979;
        public static int load_dialog = 2131493184;
        public static int login_activity = 2131493185;
        public static int main_activity = 2131493192;
        public static int my_alert_dialog = 2131493240;
        public static int pay_activity = 2131493250;
        public static int phone_login_activity = 2131493254;
        public static int policy_dialog = 2131493255;
        public static int privacy_settings_activity = 2131493256;
        public static int private_album_activity = 2131493257;
        public static int select_login_type_dialog = 2131493409;
        public static int settings_activity = 2131493411;
        public static int splash_activity = 2131493413;
        public static int view_image_activity = 2131493417;
        public static int view_image_dialog = 2131493418;
        public static int view_image_item = 2131493419;
        public static int vip_goods_item = 2131493420;
        public static int web_view_activity = 2131493421;

        private Layout() {}
    }

    public static final class Raw {
        public static int amaro_map = 2131623936;
        public static int black_board1024 = 2131623937;
        public static int brannan_blowout = 2131623938;
        public static int brannan_contrast = 2131623939;
        public static int brannan_luma = 2131623940;
        public static int brannan_process = 2131623941;
        public static int brannan_screen = 2131623942;
        public static int early_bird_curves = 2131623943;
        public static int earlybird_blowout = 2131623944;
        public static int earlybird_map = 2131623945;
        public static int earlybird_overlay_map = 2131623946;
        public static int edge_burn = 2131623947;
        public static int hefe_gradient_map = 2131623948;
        public static int hefe_map = 2131623949;
        public static int hefe_metal = 2131623950;
        public static int hefe_soft_light = 2131623951;
        public static int hudson_background = 2131623952;
        public static int hudson_map = 2131623953;
        public static int if1977_blowout = 2131623954;
        public static int if1977_map = 2131623955;
        public static int inkwell_map = 2131623956;
        public static int kelvin_map = 2131623957;
        public static int lomo_map = 2131623960;
        public static int my_launcher_icon = 2131623961;
        public static int nashville_map = 2131623962;
        public static int overlay_map = 2131623963;
        public static int rise_map = 2131623964;
        public static int sierra_map = 2131623965;
        public static int sierra_vignette = 2131623966;
        public static int soft_light = 2131623967;
        public static int sutro_curves = 2131623968;
        public static int sutro_edge_burn = 2131623969;
        public static int sutro_metal = 2131623970;
        public static int toaster_color_shift = 2131623971;
        public static int toaster_curves = 2131623972;
        public static int toaster_metal = 2131623973;
        public static int toaster_overlay_map_warm = 2131623974;
        public static int toaster_soft_light = 2131623975;
        public static int valencia_gradient_map = 2131623976;
        public static int valencia_map = 2131623977;
        public static int vignette_map = 2131623978;
        public static int walden_map = 2131623979;
        public static int xpro_map = 2131623980;

        private Raw() {}
    }

    public static final class StringRes {
        public static int app_name = 2131820610;

        private StringRes() {}
    }

    public static final class Style {
        public static int AnimCameraBaseTheme = 2131886083;
        public static int AnimCameraTheme = 2131886084;
        public static int AnimCameraTheme_AdAttribution = 2131886085;
        public static int AnimCameraTheme_AppBarOverlay = 2131886086;
        public static int AnimCameraTheme_PopupOverlay = 2131886087;
        public static int DialogAnimFromBottom = 2131886383;
        public static int DialogAnimScale = 2131886384;
        public static int LoginEditTextStyle = 2131886397;
        public static int MenuStyle = 2131886418;
        public static int RoundButtonStyle = 2131886449;
        public static int RoundButtonStyle_Fill = 2131886450;
        public static int RoundButtonStyle_Stroke = 2131886451;
        public static int Theme_Splash = 2131886756;

        private Style() {}
    }

    public static final class Styleable {
        public static int RippleLayout_rb_color = 0;
        public static int RippleLayout_rb_duration = 1;
        public static int RippleLayout_rb_radius = 2;
        public static int RippleLayout_rb_rippleAmount = 3;
        public static int RippleLayout_rb_scale = 4;
        public static int RippleLayout_rb_strokeWidth = 5;
        public static int RippleLayout_rb_type = 6;
        public static int TitleBar_backEnabled = 0;
        public static int TitleBar_textColor = 1;
        public static int TitleBar_title = 2;
        public static int[] RippleLayout = {2130969686, 2130969687, 2130969688, 2130969689, 2130969690, 2130969691,
                2130969692};
        public static int[] TitleBar = {2130968647, 2130969893, 2130969943};

        private Styleable() {}
    }

    public static final class Xml {
        public static int network_security_config = 2132017163;

        private Xml() {}
    }
}
