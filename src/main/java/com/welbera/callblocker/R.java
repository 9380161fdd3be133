package com.welbera.callblocker;

public final class R {
  private R() {
  }

  public static final class color {
    public static int black = 0x7f050021;

    public static int defaultColor = 0x7f05003b;

    public static int purple_200 = 0x7f05005c;

    public static int purple_500 = 0x7f05005d;

    public static int purple_700 = 0x7f05005e;

    public static int teal_200 = 0x7f05006b;

    public static int teal_700 = 0x7f05006c;

    public static int white = 0x7f050071;

    private color() {
    }
  }

  public static final class dimen {
    public static int image_size = 0x7f060063;

    public static int padding_small = 0x7f060073;

    public static int top_inset = 0x7f06007c;

    private dimen() {
    }
  }

  public static final class drawable {
    public static int activate_on = 0x7f070050;

    public static int activated_off = 0x7f070051;

    public static int appicon = 0x7f070055;

    public static int background = 0x7f070056;

    public static int btn = 0x7f070057;

    public static int btnselector = 0x7f070060;

    public static int button = 0x7f070061;

    public static int ic_launcher_background = 0x7f07007d;

    public static int ic_launcher_foreground = 0x7f07007e;

    public static int native_ad_background = 0x7f07007f;

    private drawable() {
    }
  }

  public static final class font {
    public static int abril_fatface_regular = 0x7f080000;

    public static int montserrat_bold = 0x7f080001;

    public static int montserrat_regular = 0x7f080002;

    private font() {
    }
  }

  public static final class id {
    public static int ad_advertiser = 0x7f09003a;

    public static int ad_app_icon = 0x7f09003b;

    public static int ad_body = 0x7f09003c;

    public static int ad_call_to_action = 0x7f09003d;

    public static int ad_choices_container = 0x7f09003e;

    public static int ad_headline = 0x7f09003f;

    public static int ad_media = 0x7f090040;

    public static int ad_price = 0x7f090041;

    public static int ad_stars = 0x7f090042;

    public static int ad_store = 0x7f090043;

    public static int ad_unit = 0x7f090044;

    public static int native_ad_body = 0x7f090091;

    public static int native_ad_call_to_action = 0x7f090092;

    public static int native_ad_icon = 0x7f090093;

    public static int native_ad_media = 0x7f090094;

    public static int native_ad_social_context = 0x7f090095;

    public static int native_ad_sponsored_label = 0x7f090096;

    public static int native_ad_title = 0x7f090097;

    private id() {
    }
  }

  public static final class layout {
    public static int admob_native_layout = 0x7f0c001d;

    public static int fb_native_ad = 0x7f0c0021;

    private layout() {
    }
  }

  public static final class mipmap {
    public static int ic_launcher = 0x7f0d0000;

    public static int ic_launcher_background = 0x7f0d0001;

    public static int ic_launcher_foreground = 0x7f0d0002;

    public static int ic_launcher_round = 0x7f0d0003;

    private mipmap() {
    }
  }

  public static final class raw {
    public static int ad_loading = 0x7f0e0000;

    public static int click = 0x7f0e0001;

    public static int empty = 0x7f0e0004;

    public static int load_animation = 0x7f0e0005;

    public static int on = 0x7f0e0006;

    public static int permission2 = 0x7f0e0007;

    public static int permission_screen = 0x7f0e0008;

    public static int scroll_down = 0x7f0e0009;

    public static int splash_animation = 0x7f0e000a;

    private raw() {
    }
  }

  public static final class string {
    public static int ad = 0x7f0f001b;

    public static int ad_screen = 0x7f0f001c;

    public static int addBlackNumber = 0x7f0f001d;

    public static int addWhiteNumber = 0x7f0f001e;

    public static int admob_app_id = 0x7f0f001f;

    public static int admob_app_open_ad_id = 0x7f0f0020;

    public static int admob_banner_ad_id = 0x7f0f0021;

    public static int admob_interstitial_ad_id = 0x7f0f0022;

    public static int admob_native_ad_id = 0x7f0f0023;

    public static int admob_rewarded_ad_id = 0x7f0f0024;

    public static int all_Phone = 0x7f0f0025;

    public static int allow = 0x7f0f0026;

    public static int allow_country_list = 0x7f0f0027;

    public static int allow_list = 0x7f0f0028;

    public static int allow_white_call = 0x7f0f0029;

    public static int app_name = 0x7f0f002b;

    public static int auto_timer = 0x7f0f002c;

    public static int back_button = 0x7f0f002d;

    public static int blackList = 0x7f0f002e;

    public static int block = 0x7f0f002f;

    public static int blockList = 0x7f0f0030;

    public static int block_all_calls = 0x7f0f0031;

    public static int block_black_list = 0x7f0f0032;

    public static int block_known_calls = 0x7f0f0033;

    public static int block_private_calls = 0x7f0f0034;

    public static int block_unknown_calls = 0x7f0f0035;

    public static int call_phone = 0x7f0f003d;

    public static int call_phone_Text = 0x7f0f003e;

    public static int caltointxt = 0x7f0f003f;

    public static int cancel = 0x7f0f0040;

    public static int click = 0x7f0f0041;

    public static int closing_ad_please_wait = 0x7f0f0044;

    public static int confirm = 0x7f0f0057;

    public static int default_handler = 0x7f0f005a;

    public static int delete = 0x7f0f005c;

    public static int endTime = 0x7f0f005e;

    public static int facebook_banner_ad_id = 0x7f0f005f;

    public static int facebook_bwList_interstitial_ad_id = 0x7f0f0060;

    public static int facebook_first_interstitial_ad_id = 0x7f0f0061;

    public static int facebook_front_native_ad_id = 0x7f0f0062;

    public static int facebook_main_interstitial_ad_id = 0x7f0f0063;

    public static int facebook_native_ad_id = 0x7f0f0064;

    public static int facebook_splash_interstitial_ad_id = 0x7f0f0065;

    public static int getStarted = 0x7f0f0069;

    public static int history = 0x7f0f006a;

    public static int in_app_purchase_ad_free_experience_title = 0x7f0f006b;

    public static int in_app_purchase_ditch_ads = 0x7f0f006c;

    public static int in_app_purchase_fast_call_blocking = 0x7f0f006d;

    public static int in_app_purchase_freedom_and_control = 0x7f0f006e;

    public static int in_app_purchase_goodbye_ads_forever = 0x7f0f006f;

    public static int in_app_purchase_lightning_fast_experience = 0x7f0f0070;

    public static int in_app_purchase_peace_and_power = 0x7f0f0071;

    public static int in_app_purchase_pure_convenience = 0x7f0f0072;

    public static int in_app_purchase_tired_of_ads = 0x7f0f0073;

    public static int in_app_purchase_ultimate_peace_of_mind = 0x7f0f0074;

    public static int in_app_purchase_unlock_bliss = 0x7f0f0075;

    public static int in_app_purchase_upgrade_life = 0x7f0f0076;

    public static int international_blocker = 0x7f0f0079;

    public static int load = 0x7f0f007a;

    public static int loading_ad_please_wait = 0x7f0f007b;

    public static int main = 0x7f0f00b4;

    public static int my_contact_number = 0x7f0f00b5;

    public static int my_country_code = 0x7f0f00b6;

    public static int no_country_select = 0x7f0f00bb;

    public static int no_record_found = 0x7f0f00bc;

    public static int none = 0x7f0f00bd;

    public static int permission = 0x7f0f00cc;

    public static int permissionNeedText = 0x7f0f00cd;

    public static int permissionText = 0x7f0f00ce;

    public static int price = 0x7f0f00cf;

    public static int purchase = 0x7f0f00d0;

    public static int purchase_now = 0x7f0f00d1;

    public static int read_contact = 0x7f0f00d4;

    public static int read_contact_Text = 0x7f0f00d5;

    public static int request = 0x7f0f00d6;

    public static int save = 0x7f0f00de;

    public static int select = 0x7f0f00e0;

    public static int select_country = 0x7f0f00e1;

    public static int select_country_for_allow_list = 0x7f0f00e2;

    public static int set = 0x7f0f00e4;

    public static int splash = 0x7f0f00e5;

    public static int startTime = 0x7f0f00e6;

    public static int store = 0x7f0f00e8;

    public static int timer = 0x7f0f00ec;

    public static int unknown = 0x7f0f00ef;

    public static int welcomeText = 0x7f0f00f1;

    public static int whiteList = 0x7f0f00f2;

    private string() {
    }
  }

  public static final class style {
    public static int Theme_CallBlocker_UnknownWhiteAll = 0x7f10010d;

    private style() {
    }
  }

  public static final class xml {
    public static int backup_rules = 0x7f120000;

    public static int data_extraction_rules = 0x7f120002;

    private xml() {
    }
  }
}
