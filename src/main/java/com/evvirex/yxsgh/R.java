package com.evvirex.yxsgh;

public final class R {
  private R() {}

  public static final class attr {
    public static final int AutoPlayTime = 0x7f030000;
    public static final int bannerBottomMargin = 0x7f03005f;
    public static final int clipChildrenLeftMargin = 0x7f0300d7;
    public static final int clipChildrenRightMargin = 0x7f0300d8;
    public static final int clipChildrenTopBottomMargin = 0x7f0300d9;
    public static final int indicatorDrawable = 0x7f030236;
    public static final int isAutoPlay = 0x7f03023b;
    public static final int isClickSide = 0x7f03023c;
    public static final int isClipChildrenMode = 0x7f03023d;
    public static final int isClipChildrenModeLessThree = 0x7f03023e;
    public static final int isHandLoop = 0x7f03023f;
    public static final int isShowIndicatorOnlyOne = 0x7f030244;
    public static final int isShowNumberIndicator = 0x7f030245;
    public static final int isShowTips = 0x7f030246;
    public static final int isTipsMarquee = 0x7f030247;
    public static final int numberIndicatorBacgroud = 0x7f030354;
    public static final int pageChangeDuration = 0x7f030368;
    public static final int placeholderDrawable = 0x7f030379;
    public static final int pointContainerLeftRightPadding = 0x7f03037e;
    public static final int pointContainerPosition = 0x7f03037f;
    public static final int pointLeftRightPadding = 0x7f030380;
    public static final int pointNormal = 0x7f030381;
    public static final int pointSelect = 0x7f030382;
    public static final int pointTopBottomPadding = 0x7f030383;
    public static final int pointsContainerBackground = 0x7f030384;
    public static final int pointsPosition = 0x7f030385;
    public static final int pointsVisibility = 0x7f030386;
    public static final int showIndicatorInCenter = 0x7f0303d9;
    public static final int tipTextColor = 0x7f03049d;
    public static final int tipTextSize = 0x7f03049e;
    public static final int viewpagerMargin = 0x7f0304dd;

    private attr() {}
  }

  public static final class color {
    public static final int black = 0x7f050021;
    public static final int purple_200 = 0x7f0502d7;
    public static final int purple_500 = 0x7f0502d8;
    public static final int purple_700 = 0x7f0502d9;
    public static final int red = 0x7f0502da;
    public static final int teal_200 = 0x7f0502e7;
    public static final int teal_700 = 0x7f0502e8;
    public static final int transparent = 0x7f0502eb;
    public static final int tv_aa5c17 = 0x7f0502ec;
    public static final int tv_aa6317 = 0x7f0502ed;
    public static final int tv_activate_now = 0x7f0502ee;
    public static final int tv_cd8728 = 0x7f0502ef;
    public static final int tv_color_font = 0x7f0502f0;
    public static final int tv_enewal_tips = 0x7f0502f1;
    public static final int tv_try_it_once = 0x7f0502f2;
    public static final int white = 0x7f0502f3;

    private color() {}
  }

  public static final class drawable {
    public static final int alipay_icon = 0x7f070078;
    public static final int banner_title_brown = 0x7f07007b;
    public static final int banner_title_bule = 0x7f07007c;
    public static final int banner_title_green = 0x7f07007d;
    public static final int banner_title_pink = 0x7f07007e;
    public static final int banner_title_purple = 0x7f07007f;
    public static final int banner_title_yellow = 0x7f070080;
    public static final int bg_newcomer = 0x7f070081;
    public static final int bt_activate_now = 0x7f070082;
    public static final int close_round = 0x7f07008b;
    public static final int game_bg = 0x7f070091;
    public static final int gamepad_defalut = 0x7f070092;
    public static final int gamepad_selected = 0x7f070093;
    public static final int h5_game_bg = 0x7f070094;
    public static final int horizon_chase2 = 0x7f070095;
    public static final int ic_launcher_background = 0x7f07009b;
    public static final int ic_launcher_foreground = 0x7f07009c;
    public static final int kingdoms_merge_build = 0x7f0700a5;
    public static final int lego_brawls = 0x7f0700a6;
    public static final int lv_activate_show = 0x7f0700a7;
    public static final int lv_activate_show_tv_bg = 0x7f0700a8;
    public static final int pay_select_bg = 0x7f0700f0;
    public static final int pay_selected = 0x7f0700f1;
    public static final int pocket_build = 0x7f0700f2;
    public static final int riptide_gp_renegade = 0x7f0700f3;
    public static final int settings = 0x7f0700f4;
    public static final int shape_point_normal = 0x7f0700f5;
    public static final int shape_point_select = 0x7f0700f6;
    public static final int simon_cat_story_time = 0x7f0700f7;
    public static final int splash_bg_blue = 0x7f0700f8;
    public static final int splash_bg_brown = 0x7f0700f9;
    public static final int splash_bg_green = 0x7f0700fa;
    public static final int splash_bg_pink = 0x7f0700fb;
    public static final int splash_bg_purple = 0x7f0700fc;
    public static final int splash_bg_yellow = 0x7f0700fd;
    public static final int splash_title = 0x7f0700fe;
    public static final int try_out_bg = 0x7f070102;
    public static final int tv_game_color_select = 0x7f070103;
    public static final int tv_game_select = 0x7f070104;
    public static final int tv_newcomer = 0x7f070105;
    public static final int tv_user_select = 0x7f070106;
    public static final int user_cover = 0x7f070107;
    public static final int user_defalut = 0x7f070108;
    public static final int user_selected = 0x7f070109;
    public static final int vip_activity = 0x7f07010a;
    public static final int vip_default = 0x7f07010b;

    private drawable() {}
  }

  public static final class id {
    public static final int BOTTOM = 0x7f080001;
    public static final int CENTER = 0x7f080004;
    public static final int LEFT = 0x7f080007;
    public static final int RIGHT = 0x7f08000a;
    public static final int TOP = 0x7f080010;
    public static final int bt_activate_now = 0x7f08006a;
    public static final int fragment_layout = 0x7f0800ce;
    public static final int game_webview = 0x7f0800d1;
    public static final int item_bt_open = 0x7f0800ee;
    public static final int item_iv_cover = 0x7f0800ef;
    public static final int item_tv_game_desc = 0x7f0800f1;
    public static final int item_tv_game_name = 0x7f0800f2;
    public static final int iv_banner_title_bg = 0x7f0800f3;
    public static final int iv_close = 0x7f0800f4;
    public static final int iv_h5_bg = 0x7f0800f5;
    public static final int iv_loading = 0x7f0800f6;
    public static final int lv_activate_show = 0x7f080103;
    public static final int lv_text_vip = 0x7f080104;
    public static final int radio_group = 0x7f08016d;
    public static final int rb_game = 0x7f08016f;
    public static final int rb_user = 0x7f080170;
    public static final int rl_main = 0x7f080178;
    public static final int rv_hot_game = 0x7f08017b;
    public static final int splash_banner = 0x7f0801b2;
    public static final int tv_banner_content = 0x7f0801f7;
    public static final int tv_banner_title = 0x7f0801f8;
    public static final int tv_loadview_msg = 0x7f0801f9;
    public static final int tv_money = 0x7f0801fa;
    public static final int tv_open_see = 0x7f0801fb;
    public static final int tv_privacy = 0x7f0801fc;
    public static final int tv_privacy_agreement = 0x7f0801fd;
    public static final int tv_uid = 0x7f0801fe;
    public static final int tv_user_vip_server = 0x7f0801ff;
    public static final int tv_username = 0x7f080200;
    public static final int web_main = 0x7f08020f;
    public static final int xbanner_pointId = 0x7f080219;

    private id() {}
  }

  public static final class layout {
    public static final int activity_h5_game = 0x7f0b001c;
    public static final int activity_main = 0x7f0b001d;
    public static final int activity_splash = 0x7f0b001e;
    public static final int dialog_loading = 0x7f0b0030;
    public static final int fragment_game = 0x7f0b0031;
    public static final int fragment_user = 0x7f0b0032;
    public static final int item_hot_game = 0x7f0b0033;
    public static final int xbanner_item_image = 0x7f0b0071;

    private layout() {}
  }

  public static final class mipmap {
    public static final int ic_launcher = 0x7f0d0000;

    private mipmap() {}
  }

  public static final class string {
    public static final int activate_now = 0x7f0f001b;
    public static final int app_name = 0x7f0f001d;
    public static final int hello_blank_fragment = 0x7f0f002f;
    public static final int tv_alipay = 0x7f0f00ab;
    public static final int tv_auto_renewal = 0x7f0f00ac;
    public static final int tv_enewal_tips = 0x7f0f00ad;
    public static final int tv_exclusive_for_newcomers = 0x7f0f00ae;
    public static final int tv_game_title = 0x7f0f00af;
    public static final int tv_hot_game = 0x7f0f00b0;
    public static final int tv_money = 0x7f0f00b1;
    public static final int tv_open_see = 0x7f0f00b2;
    public static final int tv_open_see_one = 0x7f0f00b3;
    public static final int tv_privacy_agreement = 0x7f0f00b4;
    public static final int tv_read = 0x7f0f00b5;
    public static final int tv_server = 0x7f0f00b6;
    public static final int tv_thousand = 0x7f0f00b7;
    public static final int tv_user_content = 0x7f0f00b8;
    public static final int tv_user_title = 0x7f0f00b9;
    public static final int tv_vip = 0x7f0f00ba;

    private string() {}
  }

  public static final class style {
    public static final int CustomDialog = 0x7f10011c;
    public static final int Theme_Fenledor_h5_box = 0x7f10026a;

    private style() {}
  }

  public static final class styleable {
    public static final int XBanner_AutoPlayTime = 1;
    public static final int XBanner_android_scaleType = 0;
    public static final int XBanner_bannerBottomMargin = 2;
    public static final int XBanner_clipChildrenLeftMargin = 3;
    public static final int XBanner_clipChildrenRightMargin = 4;
    public static final int XBanner_clipChildrenTopBottomMargin = 5;
    public static final int XBanner_indicatorDrawable = 6;
    public static final int XBanner_isAutoPlay = 7;
    public static final int XBanner_isClickSide = 8;
    public static final int XBanner_isClipChildrenMode = 9;
    public static final int XBanner_isClipChildrenModeLessThree = 10;
    public static final int XBanner_isHandLoop = 11;
    public static final int XBanner_isShowIndicatorOnlyOne = 12;
    public static final int XBanner_isShowNumberIndicator = 13;
    public static final int XBanner_isShowTips = 14;
    public static final int XBanner_isTipsMarquee = 15;
    public static final int XBanner_numberIndicatorBacgroud = 16;
    public static final int XBanner_pageChangeDuration = 17;
    public static final int XBanner_placeholderDrawable = 18;
    public static final int XBanner_pointContainerLeftRightPadding = 19;
    public static final int XBanner_pointContainerPosition = 20;
    public static final int XBanner_pointLeftRightPadding = 21;
    public static final int XBanner_pointNormal = 22;
    public static final int XBanner_pointSelect = 23;
    public static final int XBanner_pointTopBottomPadding = 24;
    public static final int XBanner_pointsContainerBackground = 25;
    public static final int XBanner_pointsPosition = 26;
    public static final int XBanner_pointsVisibility = 27;
    public static final int XBanner_showIndicatorInCenter = 28;
    public static final int XBanner_tipTextColor = 29;
    public static final int XBanner_tipTextSize = 30;
    public static final int XBanner_viewpagerMargin = 31;
    public static final int[] XBanner = {
      0x0101011d, 0x7f030000, 0x7f03005f, 0x7f0300d7, 0x7f0300d8,
      0x7f0300d9, 0x7f030236, 0x7f03023b, 0x7f03023c, 0x7f03023d,
      0x7f03023e, 0x7f03023f, 0x7f030244, 0x7f030245, 0x7f030246,
      0x7f030247, 0x7f030354, 0x7f030368, 0x7f030379, 0x7f03037e,
      0x7f03037f, 0x7f030380, 0x7f030381, 0x7f030382, 0x7f030383,
      0x7f030384, 0x7f030385, 0x7f030386, 0x7f0303d9, 0x7f03049d,
      0x7f03049e, 0x7f0304dd
    };

    private styleable() {}
  }

  public static final class xml {
    public static final int actions = 0x7f120000;
    public static final int backup_rules = 0x7f120001;
    public static final int data_extraction_rules = 0x7f120002;

    private xml() {}
  }
}
