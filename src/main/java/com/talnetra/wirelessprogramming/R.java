package com.talnetra.wirelessprogramming;

public final class R {
  private R() {
  }

  public static final class color {
    public static int black = 2131034145;

    public static int color_666666 = 2131034160;

    public static int color_999999 = 2131034161;

    public static int gold_255_243_204 = 2131034208;

    public static int primary_color = 2131034837;

    public static int purple_200 = 2131034846;

    public static int purple_500 = 2131034847;

    public static int purple_700 = 2131034848;

    public static int red = 2131034849;

    public static int selected_music_bg = 2131034856;

    public static int teal_200 = 2131034863;

    public static int teal_700 = 2131034864;

    public static int white = 2131034869;

    private color() {
    }
  }

  public static final class drawable {
    public static int button_play = 2131165314;

    public static int button_record = 2131165315;

    public static int button_stop = 2131165316;

    public static int circle_background = 2131165317;

    public static int ic_arrow_back_white = 2131165324;

    public static int ic_check_circle = 2131165331;

    public static int ic_launcher_background = 2131165335;

    public static int ic_launcher_foreground = 2131165336;

    public static int ic_music_note = 2131165344;

    public static int ic_right = 2131165345;

    private drawable() {
    }
  }

  public static final class id {
    public static int binListView = 2131230813;

    public static int btnSelectBin = 2131230820;

    public static int btnSendBin = 2131230821;

    public static int btn_back = 2131230822;

    public static int btn_background_music = 2131230823;

    public static int btn_background_wifi = 2131230824;

    public static int btn_bottom_back = 2131230825;

    public static int btn_bottom_next = 2131230826;

    public static int btn_play = 2131230827;

    public static int btn_play_text = 2131230828;

    public static int btn_record = 2131230829;

    public static int btn_record_text = 2131230830;

    public static int btn_send_bin = 2131230831;

    public static int cscs = 2131230869;

    public static int deal_status = 2131230875;

    public static int iv_music_icon = 2131230970;

    public static int iv_music_pause = 2131230971;

    public static int language = 2131230975;

    public static int language_select = 2131230976;

    public static int language_value = 2131230977;

    public static int language_value_select = 2131230978;

    public static int layout_button = 2131230980;

    public static int main = 2131230990;

    public static int main_btn_1 = 2131230991;

    public static int main_btn_2 = 2131230992;

    public static int main_btn_3 = 2131230993;

    public static int main_btn_4 = 2131230994;

    public static int main_btn_5 = 2131230995;

    public static int main_btn_6 = 2131230996;

    public static int multiLineEditText = 2131231055;

    public static int musicListView = 2131231057;

    public static int progressBar = 2131231112;

    public static int ttt = 2131231233;

    public static int ttt1 = 2131231234;

    public static int tvConnectStatus = 2131231235;

    public static int tvHeartbeatStatus = 2131231236;

    public static int tvStatus = 2131231237;

    public static int tv_heartbeat_res = 2131231238;

    public static int tv_heartbeat_status = 2131231239;

    public static int tv_heartbeat_time = 2131231240;

    public static int tv_music_title = 2131231241;

    public static int tv_recording_status = 2131231242;

    public static int tv_recording_timer = 2131231243;

    public static int tv_status = 2131231244;

    public static int tv_tcp_status = 2131231245;

    public static int tv_udp_status = 2131231246;

    public static int value_speed = 2131231252;

    public static int value_voice = 2131231253;

    public static int version = 2131231254;

    public static int voice_select = 2131231264;

    public static int voice_speed_select = 2131231265;

    private id() {
    }
  }

  public static final class layout {
    public static int activity_audio_processing = 2131427356;

    public static int activity_bin_program_client = 2131427357;

    public static int activity_bin_programing = 2131427358;

    public static int activity_main_page = 2131427359;

    public static int activity_online_background_music = 2131427360;

    public static int activity_online_bin = 2131427361;

    public static int activity_online_music = 2131427362;

    public static int activity_start_recording = 2131427363;

    public static int activity_wifi_program = 2131427364;

    public static int activity_word_to_music = 2131427365;

    public static int item_bin = 2131427384;

    public static int item_music = 2131427385;

    private layout() {
    }
  }

  public static final class mipmap {
    public static int button_save = 2131558400;

    public static int file = 2131558401;

    public static int ic_launcher = 2131558402;

    public static int ic_launcher_round = 2131558403;

    public static int ic_png_launcher = 2131558404;

    public static int logo = 2131558405;

    public static int logo_main_1 = 2131558406;

    public static int logo_main_2 = 2131558407;

    public static int logo_main_3 = 2131558408;

    public static int logo_main_4 = 2131558409;

    public static int logo_main_5 = 2131558410;

    public static int logo_main_6 = 2131558411;

    public static int logo_try_listen = 2131558412;

    public static int logo_wifi = 2131558413;

    private mipmap() {
    }
  }

  public static final class string {
    public static int app_name = 2131689500;

    public static int audio_process = 2131689502;

    public static int audio_process_toast1 = 2131689503;

    public static int audio_process_toast10 = 2131689504;

    public static int audio_process_toast11 = 2131689505;

    public static int audio_process_toast12 = 2131689506;

    public static int audio_process_toast2 = 2131689507;

    public static int audio_process_toast3 = 2131689508;

    public static int audio_process_toast4 = 2131689509;

    public static int audio_process_toast5 = 2131689510;

    public static int audio_process_toast6 = 2131689511;

    public static int audio_process_toast7 = 2131689512;

    public static int audio_process_toast8 = 2131689513;

    public static int audio_process_toast9 = 2131689514;

    public static int back = 2131689515;

    public static int bg_music = 2131689516;

    public static int cancle = 2131689530;

    public static int choice_language = 2131689534;

    public static int choose_bg_music = 2131689535;

    public static int close_tip = 2131689539;

    public static int close_tip_content = 2131689540;

    public static int close_wifi_tip = 2131689541;

    public static int close_wifi_tip_content = 2131689542;

    public static int confirm = 2131689543;

    public static int connect_wifi_tip = 2131689544;

    public static int connect_wifi_tip_content = 2131689545;

    public static int hint = 2131689555;

    public static int language = 2131689560;

    public static int local_bin = 2131689561;

    public static int local_wav = 2131689562;

    public static int next = 2131689721;

    public static int online_bin = 2131689723;

    public static int online_bin_choice = 2131689724;

    public static int online_bin_toast1 = 2131689725;

    public static int online_bin_toast2 = 2131689726;

    public static int online_music = 2131689727;

    public static int online_music_toast1 = 2131689728;

    public static int online_music_toast2 = 2131689729;

    public static int online_music_toast3 = 2131689730;

    public static int phone_voice = 2131689736;

    public static int recd_toast1 = 2131689739;

    public static int recd_toast10 = 2131689740;

    public static int recd_toast11 = 2131689741;

    public static int recd_toast12 = 2131689742;

    public static int recd_toast13 = 2131689743;

    public static int recd_toast14 = 2131689744;

    public static int recd_toast15 = 2131689745;

    public static int recd_toast16 = 2131689746;

    public static int recd_toast17 = 2131689747;

    public static int recd_toast18 = 2131689748;

    public static int recd_toast2 = 2131689749;

    public static int recd_toast3 = 2131689750;

    public static int recd_toast4 = 2131689751;

    public static int recd_toast5 = 2131689752;

    public static int recd_toast6 = 2131689753;

    public static int recd_toast7 = 2131689754;

    public static int recd_toast8 = 2131689755;

    public static int recd_toast9 = 2131689756;

    public static int selected_my = 2131689762;

    public static int selected_style = 2131689763;

    public static int speed1 = 2131689766;

    public static int speed2 = 2131689767;

    public static int speed3 = 2131689768;

    public static int speed4 = 2131689769;

    public static int speed5 = 2131689770;

    public static int start_program = 2131689771;

    public static int stop_tip = 2131689776;

    public static int stop_tip_content = 2131689777;

    public static int toast1 = 2131689781;

    public static int toast10 = 2131689782;

    public static int toast11 = 2131689783;

    public static int toast12 = 2131689784;

    public static int toast13 = 2131689785;

    public static int toast14 = 2131689786;

    public static int toast2 = 2131689787;

    public static int toast3 = 2131689788;

    public static int toast4 = 2131689789;

    public static int toast5 = 2131689790;

    public static int toast6 = 2131689791;

    public static int toast7 = 2131689792;

    public static int toast8 = 2131689793;

    public static int toast9 = 2131689794;

    public static int toast_connect = 2131689795;

    public static int toast_connect_content = 2131689796;

    public static int version_format = 2131689799;

    public static int voice_num = 2131689800;

    public static int voice_speed = 2131689801;

    public static int voice_style = 2131689802;

    public static int welcome_word = 2131689803;

    public static int wifi_program = 2131689804;

    public static int wifi_program_toast1 = 2131689805;

    public static int wifi_program_toast10 = 2131689806;

    public static int wifi_program_toast11 = 2131689807;

    public static int wifi_program_toast12 = 2131689808;

    public static int wifi_program_toast13 = 2131689809;

    public static int wifi_program_toast14 = 2131689810;

    public static int wifi_program_toast15 = 2131689811;

    public static int wifi_program_toast16 = 2131689812;

    public static int wifi_program_toast17 = 2131689813;

    public static int wifi_program_toast18 = 2131689814;

    public static int wifi_program_toast19 = 2131689815;

    public static int wifi_program_toast2 = 2131689816;

    public static int wifi_program_toast20 = 2131689817;

    public static int wifi_program_toast21 = 2131689818;

    public static int wifi_program_toast22 = 2131689819;

    public static int wifi_program_toast23 = 2131689820;

    public static int wifi_program_toast24 = 2131689821;

    public static int wifi_program_toast25 = 2131689822;

    public static int wifi_program_toast26 = 2131689823;

    public static int wifi_program_toast27 = 2131689824;

    public static int wifi_program_toast28 = 2131689825;

    public static int wifi_program_toast29 = 2131689826;

    public static int wifi_program_toast3 = 2131689827;

    public static int wifi_program_toast4 = 2131689828;

    public static int wifi_program_toast5 = 2131689829;

    public static int wifi_program_toast6 = 2131689830;

    public static int wifi_program_toast7 = 2131689831;

    public static int wifi_program_toast8 = 2131689832;

    public static int wifi_program_toast9 = 2131689833;

    public static int wifi_sending = 2131689834;

    public static int word_to_wav = 2131689835;

    public static int wtm_toast1 = 2131689836;

    public static int wtm_toast10 = 2131689837;

    public static int wtm_toast11 = 2131689838;

    public static int wtm_toast12 = 2131689839;

    public static int wtm_toast13 = 2131689840;

    public static int wtm_toast14 = 2131689841;

    public static int wtm_toast2 = 2131689842;

    public static int wtm_toast3 = 2131689843;

    public static int wtm_toast4 = 2131689844;

    public static int wtm_toast5 = 2131689845;

    public static int wtm_toast6 = 2131689846;

    public static int wtm_toast7 = 2131689847;

    public static int wtm_toast8 = 2131689848;

    public static int wtm_toast9 = 2131689849;

    private string() {
    }
  }

  public static final class style {
    public static int Theme_WirelessProgramming = 2131755638;

    private style() {
    }
  }

  public static final class xml {
    public static int backup_rules = 2131886080;

    public static int data_extraction_rules = 2131886081;

    private xml() {
    }
  }
}
