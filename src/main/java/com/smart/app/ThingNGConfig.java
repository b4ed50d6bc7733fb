/*
 * Holds the app's build-time configuration as one flat set of public static final constants.
 * Feature switches are booleans and a few settings are ints; everything else is a String,
 * including flag-like values, counts, identifiers, asset paths and whole JSON documents. The class
 * has no methods and no mutable state, and other code reads the values by direct field access.
 * Each field is a compile-time constant of a primitive or String type, so javac copies its value
 * into every class that reads it. A changed value therefore reaches only classes recompiled
 * against this file.
 */
package com.smart.app;

import androidx.annotation.Keep;

@Keep
public final class ThingNGConfig {
    public static final String AppStoreID = "";
    public static final boolean Enable_APDetect = false;
    public static final String ICP_Record = "";
    public static final boolean Wifi_check = false;
    public static final int about_menu_get_from = 1;
    /**
     * The value is a JSON object with five boolean entries keyed by search type, and readers must
     * parse it themselves. A key a reader asks for that is not among these five comes back absent,
     * not false, unless the parser used supplies a default.
     */
    public static final String activator_auto_serach_capacity = "{\"searchTypeZigbee\":true,\"searchTypeEZ\":false,\"searchTypePegasus\":true,\"searchTypeBle\":true,\"searchTypeWired\":true}";
    public static final String aiAssistant_router = "";
    public static final String alias = "";
    public static final String alias_debug = "com.merkuryinnovations.geeni";
    public static final String amapKey = "";
    /**
     * The value holds four comma-separated entries, each made of 32 two-digit uppercase hex bytes
     * joined by ':'. A reader has to split on ',' first and then on ':' to get the bytes back, and
     * a text comparison against it only matches input in the same uppercase, colon-joined form.
     */
    public static final String android_package_signs = "71:E1:BE:35:54:8A:3F:19:B4:4B:2D:E1:DE:F7:84:46:2A:E0:BD:96:75:59:EC:E6:BA:E7:80:30:28:E1:7F:91,65:7D:22:6A:02:B3:6A:E8:5F:69:2D:EB:0D:96:B3:17:5C:5D:21:CA:FE:70:66:F4:FC:D4:81:28:74:E4:9C:60,71:E1:BE:35:54:8A:3F:19:B4:4B:2D:E1:DE:F7:84:46:2A:E0:BD:96:75:59:EC:E6:BA:E7:80:30:28:E1:7F:91,CB:8A:E8:73:D1:AE:50:26:AB:9C:7A:20:1C:FF:10:44:51:91:54:4B:ED:21:FD:77:45:1F:09:3C:32:0E:5A:48";
    public static final boolean ap_encrypted_only = false;
    /**
     * The value holds three alternatives separated by '|'. String.split takes a regular
     * expression, and there an unescaped "|" matches the empty string, so splitting this value
     * needs "\\|" or Pattern.quote("|").
     */
    public static final String ap_mode_ssid = "Geeni|Merkury|iHome";
    /**
     * This flag is stored as the String "false", not as a boolean, so it must be compared with
     * equals or read through Boolean.parseBoolean. Boolean.parseBoolean returns true only for
     * "true" in any letter case.
     */
    public static final String apdistributionNetwork = "false";
    /**
     * The number embedded in this asset path is written out as text. It matches appId only by
     * coincidence of editing, so changing appId does not update the path.
     */
    public static final String appEncryptImageCvProdV2 = "smart/app/package/97/imageCertV2_1690271273348_703.bmp";
    public static final String appEncryptImageDebugV2 = "";
    public static final String appEncryptImageProdV2 = "";
    public static final String appEncryptKeyCvProdV2 = "YOUR_APP_ENCRYPT_KEY";
    public static final String appEncryptKeyDebugV2 = "";
    public static final String appEncryptKeyProdV2 = "";
    public static final String appEncryptSecretCvProdV2 = "YOUR_APP_ENCRYPT_SECRET";
    public static final String appEncryptSecretDebugV2 = "";
    public static final String appEncryptSecretProdV2 = "";
    /**
     * The same number appears as literal text inside the paths of appEncryptImageCvProdV2,
     * tyAdddeviceLight and tyAdddeviceLighting. Those Strings will not follow a change made to
     * this int.
     */
    public static final int appId = 97;
    public static final String appNameEN = "Geeni";
    public static final String appNameZH = "Geeni";
    public static final String appSchema = "geeni";
    public static final int appType = 0;
    public static final String app_home_guide_code = "";
    public static final String app_host_monitor = "1";
    public static final String app_package_type = "";
    public static final boolean app_scan_device_function_close = false;
    /**
     * This holds the same text as appSchema above, but the two are independent literals. Editing
     * one leaves the other unchanged.
     */
    public static final String app_scheme = "geeni";
    public static final String app_store_download_url = "";
    public static final String appstore_lookup_region = "";
    public static final boolean arm32And64Support = false;
    public static final boolean arm64Support = true;
    public static final String auto_scene_guide_gif_black = "";
    public static final String auto_scene_guide_gif_default = "";
    /**
     * Like the next three fields, this count is stored as a String of digits. A reader has to
     * convert it with Integer.parseInt, which throws NumberFormatException if the value is ever
     * edited to anything but an optional sign and digits, or to something outside int range.
     */
    public static final String banner_closed_hidden_interval_hour = "24";
    public static final String base_version = "odm/v5.15.0";
    public static final String beta_alert_interval_days = "20";
    public static final String beta_alert_trigger_frequency_times = "2";
    /**
     * This value equals the subBucketId inside languageBucket further down. The two are separate
     * literals and are not linked by code.
     */
    public static final String branch_language_id = "44008";
    public static final String build = "1";
    public static final String buildEnv = "prod";
    public static final String build_commit_id = "1740644863";
    public static final boolean bundle = true;
    public static final boolean camera_card = false;
    public static final boolean camera_card_support = false;
    public static final boolean category_check_permission = true;
    public static final boolean check_signature = false;
    /**
     * The value is a JSON object that maps a region key to an array of numbers. At present it
     * holds one key with a one-element array.
     */
    public static final String countryCodes = "{\"EU\":[91]}";
    public static final String csa_vid = "4701";
    public static final String cube_domain_config = "";
    public static final String cube_h5_domain = "";
    /**
     * This field and the next point to the same image path. Changing one leaves the other pointing
     * at the old file.
     */
    public static final String cust_miniappa_selected = "smart/app/package/default/mall_tab_normal.png";
    public static final String cust_miniappb_selected = "smart/app/package/default/mall_tab_normal.png";
    public static final String customer_service_hotline = "";
    public static final String dark_tab_background_image = "";
    public static final String decryptionAlgorithm = "";
    public static final boolean device_detail_mini_program = true;
    public static final boolean devicedetail_cache_enable = true;
    public static final boolean disable_family_room = false;
    public static final boolean disable_guest_user_pair_device = false;
    /**
     * This setting is a String holding a digit, while the related open_diyHome is a real boolean.
     * Callers need a different check for each.
     */
    public static final String diyHomeMode = "0";
    public static final boolean diyHome_activator_auto_add_home = false;
    public static final boolean enableUserChoiceBillingg = false;
    public static final boolean enable_5g_wifi_band_detect = true;
    public static final boolean enable_Band_show = false;
    public static final boolean enable_ap_auto_detect = false;
    public static final boolean enable_device_wifirecommend = false;
    public static final boolean enable_gate_way_subdevice = true;
    public static final boolean enable_ipcGPRS_detect = false;
    public static final boolean enable_severe_weather = false;
    /**
     * The value lists five comma-separated category codes, and one of them is uppercase while the
     * rest are lowercase. A case-sensitive match against this list only succeeds with the exact
     * casing shown.
     */
    public static final String energy_app_category_list = "cjq,zcnbq,MPPT,cnsb,ups";
    /**
     * As an int, this value leaves little headroom below Integer.MAX_VALUE of 2147483647. For
     * example, 86400000 * 24 = 2073600000 still fits, but 86400000 * 25 = 2160000000 overflows to
     * a negative int. Arithmetic that scales it by more than 24 must widen to long first.
     */
    public static final int expectedTime = 86400000;
    public static final String ezdistributionNetwork = "false";
    public static final boolean firebase_crash_enable = false;
    public static final boolean firebase_perf_enable = false;
    public static final boolean forceHttps = false;
    public static final String gamecode = "";
    public static final String gcm_sender_id = "YOUR_GCM_SENDER_ID";
    public static final String google_flip_client_id = "YOUR_GOOGLE_FLIP_CLIENT_ID";
    public static final String google_maps_key = "YOUR_GOOGLE_MAPS_KEY";
    /**
     * The value is a JSON object of four ids keyed by panel name. The ids are JSON strings with
     * leading zeros, and keeping them as strings is what preserves those zeros, since a numeric
     * parse would drop them.
     */
    public static final String health_panel_uiids = "{\"recent\":\"000001klx4\",\"sport\":\"000001kznd\",\"more\":\"000001l2qg\",\"dial\":\"000001l2sb\"}";
    /**
     * This single code is also the first entry in the comma-separated health_scan_category list on
     * the next line.
     */
    public static final String health_repeat_category = "sb";
    public static final String health_scan_category = "sb,ts";
    public static final boolean hide_registered_entry = false;
    public static final boolean home_adv_room_card_add_to_home = true;
    /**
     * The value contains tab characters between its tokens. JSON accepts tabs as whitespace, so it
     * still parses to an object whose "banner" array holds three strings.
     */
    public static final String home_banner_config = "{ \t\"banner\": \t[ \t\t\"weather\", \t\t\"energy\", \t\t\"security\" \t] }";
    public static final String home_device_recom_count = "20";
    public static final String honor_app_id = "";
    public static final String huawei_app_id = "";
    public static final String hub_page_button_style = "1";
    public static final String hybrid_cloud_private_key_url = "";
    public static final boolean instant_event = false;
    public static final boolean integration_enable = false;
    public static final String ios_sys_wifi_settings = "App-prefs:root=WIFI";
    public static final String iot_cook_productId = "";
    public static final boolean ipc_cover_image = false;
    /**
     * The three binding-related fields use three textual conventions: "false" here, "1" in
     * isBindedLine and an empty String in isBindedWechat. Each reader must know which form its own
     * field uses.
     */
    public static final String isBindWechat = "false";
    public static final String isBindedLine = "1";
    public static final String isBindedWechat = "";
    public static final String isDiyHomeProMode = "";
    public static final boolean isLinkBranchLanguage = true;
    public static final boolean isShowFamilyGuide = false;
    public static final boolean isSupportLineNotify = false;
    public static final boolean is_about_menu_faq_need = true;
    public static final boolean is_about_menu_private_need = true;
    public static final boolean is_activator_ble_template_support = true;
    public static final boolean is_activator_choose_without_room = true;
    public static final boolean is_activator_zigbee_sub_qr_support = false;
    public static final boolean is_aiAssistant_show_in_deeppull = true;
    public static final boolean is_aiAssistant_show_in_nav = true;
    public static final boolean is_alexa_flip_support = false;
    public static final boolean is_alexa_to_thingpp_support = true;
    public static final boolean is_alexa_voice_service_ble_accessory_support = false;
    public static final boolean is_ap_ez_dialog_enable = true;
    public static final boolean is_ap_mode_support = true;
    public static final boolean is_ap_scan_ble_enable = false;
    public static final boolean is_app_background_toast = false;
    public static final boolean is_appclip_support = false;
    public static final boolean is_audio_support = false;
    public static final boolean is_body_detection_support = false;
    public static final boolean is_camera_support = true;
    public static final boolean is_child_privacy_enable = false;
    public static final boolean is_cloud_storage_support = false;
    public static final boolean is_community_service_support = false;
    public static final boolean is_config_activator_ez = false;
    public static final boolean is_cookbook_support = false;
    public static final boolean is_cubefusion_support = false;
    public static final boolean is_darkMode_support = false;
    public static final boolean is_darkmode_select = false;
    public static final boolean is_dashboard_enable = true;
    public static final boolean is_default_nopro_has_roomtab = true;
    public static final boolean is_device_category_support = true;
    public static final boolean is_dingdong_support = false;
    public static final boolean is_dueros_support = false;
    public static final boolean is_echo_support = true;
    public static final boolean is_enable_device_icon_edit = true;
    public static final boolean is_enable_group_icon_edit = true;
    /**
     * Unlike the surrounding is_* booleans, this flag is a String "true". A boolean test on it
     * will not compile, and it must be parsed or compared as text.
     */
    public static final String is_enable_portrait_edit = "true";
    public static final boolean is_energy_app_support = false;
    public static final boolean is_energy_support = false;
    public static final boolean is_ez_support = true;
    public static final boolean is_fgs_media_playback_support = true;
    public static final boolean is_gateway_binding_after_activate = false;
    public static final boolean is_geofence_support = true;
    public static final boolean is_gesture_support = true;
    public static final boolean is_google_fit_support = false;
    public static final boolean is_google_home_support = true;
    public static final boolean is_google_photo_support = false;
    public static final boolean is_health_app_support = false;
    public static final boolean is_health_support = false;
    public static final boolean is_healthkit_support = true;
    public static final boolean is_hide_after_login_guide_skip = false;
    public static final boolean is_home_screen_widget_support = false;
    public static final boolean is_hotspot_support = false;
    public static final boolean is_huawei_pkg = false;
    public static final boolean is_hybrid_cloud_private_key_support = false;
    public static final boolean is_ifttt_support = false;
    public static final boolean is_in_out_scene_location_condition_enable = false;
    public static final boolean is_iot_cook_support = false;
    public static final boolean is_iot_mall_support = true;
    public static final boolean is_iwatch_support = true;
    public static final boolean is_language_switch_used = false;
    public static final boolean is_light_scene_mini_app_enable = true;
    public static final boolean is_light_scene_support = false;
    public static final boolean is_light_scene_tab_support = false;
    public static final boolean is_live_activity_support = false;
    public static final boolean is_mall_support = false;
    public static final boolean is_mall_support_self = true;
    public static final boolean is_marketing_advertising_support = true;
    public static final boolean is_matter_support = true;
    /**
     * Despite its is_ prefix, this field is a comma-separated list of two numeric codes, not a
     * boolean. It must be split on ',' to test whether a code is included.
     */
    public static final String is_mobile_register_support = "86,91";
    public static final boolean is_need_ble_support = true;
    public static final boolean is_need_blemesh_support = true;
    public static final boolean is_need_check_app_expire = true;
    public static final boolean is_need_music_light_support = true;
    public static final boolean is_netdiagnosis_email_send_support = false;
    public static final boolean is_oem_light_support = false;
    public static final boolean is_online_customer_service_support = false;
    public static final boolean is_open_home_device_discover = true;
    public static final boolean is_open_light_scene_module = true;
    public static final boolean is_order_list_support = false;
    public static final boolean is_os_audio_support = false;
    public static final boolean is_os_lock_support = false;
    public static final boolean is_os_sensor_support = true;
    public static final boolean is_outdoor_support = false;
    public static final boolean is_pad_support = false;
    public static final boolean is_pair_device_edit_enable = true;
    /**
     * This String flag and the boolean on the next line are independent fields with different
     * types. Changing one does not affect how the other is read.
     */
    public static final String is_phone_number_one_click_login_enable = "false";
    public static final boolean is_phone_number_one_click_login_support = false;
    public static final String is_privacy_policy_open = "";
    public static final boolean is_privacy_settings_disable = false;
    public static final boolean is_privacy_settings_launch_show = true;
    public static final boolean is_privacy_withdraw_enable = false;
    public static final boolean is_privatecloud_support = false;
    public static final boolean is_protect_message_support = false;
    public static final boolean is_protect_nav_support = false;
    public static final boolean is_protect_support = false;
    public static final boolean is_real_time_video_door_lock_cloud_storage_support = false;
    public static final boolean is_recommend_service_support = true;
    public static final boolean is_rokid_support = false;
    public static final boolean is_root_exit_app = false;
    public static final boolean is_russ_res_support = false;
    public static final boolean is_scan_support = true;
    public static final boolean is_scene_support = true;
    public static final boolean is_scene_support_save_as = false;
    public static final boolean is_security_support = false;
    public static final String is_service_agreement_open = "";
    public static final boolean is_shared_gateway_subdevice_addable = false;
    public static final boolean is_shortcut_scene_support = false;
    public static final boolean is_show_about_us = true;
    public static final boolean is_show_activator_report = false;
    public static final boolean is_show_after_login_guide = false;
    public static final boolean is_show_alexa_oem_account = false;
    public static final boolean is_show_google_oem_account = false;
    public static final boolean is_show_person_info_export = false;
    public static final boolean is_show_search = false;
    public static final boolean is_show_subdev_replace = false;
    public static final boolean is_siri_support = true;
    public static final boolean is_smart_health_space_enable = false;
    public static final boolean is_smart_housekeeper_support = false;
    public static final boolean is_smartthings_support = false;
    public static final boolean is_speech_support = false;
    public static final boolean is_splash_screen_support = false;
    public static final boolean is_support_about_update_log = false;
    public static final boolean is_support_activity_recognition = false;
    public static final boolean is_support_biometric_login = false;
    public static final boolean is_support_ble_autotest = false;
    public static final boolean is_support_camera_setting = false;
    public static final boolean is_support_carplay_and_auto = false;
    public static final boolean is_support_china_map = false;
    public static final boolean is_support_content_miniapp = false;
    public static final boolean is_support_cust_miniappa = false;
    public static final boolean is_support_cust_miniappb = false;
    public static final boolean is_support_cust_miniappc = false;
    public static final boolean is_support_cust_miniappd = false;
    public static final boolean is_support_cust_miniappe = false;
    public static final boolean is_support_distributed_scene = false;
    public static final boolean is_support_distributed_scene_zigbee = false;
    public static final boolean is_support_family_energy_info = false;
    public static final boolean is_support_gateway_topology = false;
    public static final boolean is_support_google_home_app_api = false;
    public static final boolean is_support_google_iap = false;
    public static final boolean is_support_health_connect = false;
    public static final boolean is_support_home_manager = true;
    public static final boolean is_support_home_page = true;
    public static final boolean is_support_house_index = false;
    public static final boolean is_support_ibeacon = true;
    public static final boolean is_support_light_batch_management = true;
    public static final boolean is_support_local_cloud_setting = false;
    public static final boolean is_support_local_mesh = false;
    public static final boolean is_support_matter_thread = false;
    public static final boolean is_support_message = false;
    public static final boolean is_support_mine_page = true;
    public static final boolean is_support_mini_app = false;
    public static final boolean is_support_newlogin = false;
    public static final boolean is_support_outdoor_offline_store = false;
    public static final boolean is_support_read_contacts = false;
    public static final boolean is_support_rhythm_scene = false;
    public static final boolean is_support_room_page = false;
    public static final boolean is_support_service = true;
    public static final boolean is_support_smart = false;
    public static final boolean is_support_split_window = false;
    public static final boolean is_support_storage = false;
    public static final boolean is_support_sub_devices_select_room = false;
    public static final boolean is_support_template = true;
    public static final boolean is_support_third_party_device = false;
    public static final boolean is_support_travel_management_system = true;
    public static final boolean is_support_virtual_experience = false;
    public static final boolean is_support_voice_setting = false;
    public static final boolean is_support_widget = true;
    public static final boolean is_taste_support = false;
    public static final boolean is_third_sdk_enable = false;
    public static final boolean is_tmail_support = false;
    public static final boolean is_tutk_support = true;
    public static final boolean is_uidebug_support = true;
    public static final boolean is_update_user_icon_enable = false;
    public static final boolean is_use_smart_mall_site = false;
    public static final boolean is_usercenter_show_devicelist = false;
    public static final boolean is_visual_intercom_door_lock_cloud_storage_support = false;
    public static final boolean is_voip_support = false;
    public static final boolean is_watch_messagepush = false;
    public static final boolean is_wear_sport_support = false;
    public static final boolean is_wechat_login_enable = true;
    public static final boolean is_xiaowei_support = false;
    public static final boolean is_yandex_support = false;
    public static final boolean is_yymodel_recursive_prevent = false;
    public static final String keypass_debug = "YOUR_KEY_PASSWORD";
    /**
     * The value is a JSON object with two string ids and two integer versions. Because
     * parentBucketId is quoted, its 18 digits survive parsing exactly. The same value as a JSON
     * number (about 5.9e17) would exceed the 2^53 limit of exact doubles and lose digits in
     * parsers that read numbers as double, though it would still fit in a Java long.
     */
    public static final String languageBucket = "{\"parentBucketId\":\"593016842293903365\",\"subBucketId\":\"44008\",\"subVersion\":471,\"parentVersion\":39}";
    public static final String language_id = "137536";
    public static final int language_mode = 0;
    public static final String lineNotifyCallbackURL = "";
    public static final String lineNotifyClientID = "";
    public static final int login_flow = 0;
    public static final boolean login_register_country_optional = false;
    public static final String mall_link = "";
    public static final String mall_link_self = "";
    public static final String mall_order_link_self = "";
    public static final int managementWay = 1;
    public static final String manual_scene_guide_gif_black = "";
    public static final String manual_scene_guide_gif_default = "";
    public static final String mapbox_key = "";
    public static final boolean matter_certified = false;
    public static final boolean matter_testplug_show = false;
    public static final String meizu_app_id = "";
    public static final boolean message_vas = false;
    public static final String mi_app_id = "";
    public static final String mist_style = "";
    public static final String multi_language_switching = "{\"mult_language\":[{\"code\":\"en\",\"localeKey\":\"en\",\"region\":\"auto\",\"type\":\"English\"},{\"code\":\"zh\",\"localeKey\":\"zh-Hans\",\"region\":\"auto\",\"type\":\"\\u7b80\\u4f53\\u4e2d\\u6587\"},{\"code\":\"zh\",\"localeKey\":\"zh-Hant\",\"region\":\"tw\",\"type\":\"\\u7e41\\u9ad4\\u4e2d\\u6587\"},{\"code\":\"es\",\"localeKey\":\"es\",\"region\":\"auto\",\"type\":\"espa\\u00f1ol\"},{\"code\":\"fr\",\"localeKey\":\"fr\",\"region\":\"auto\",\"type\":\"fran\\u00e7ais\"},{\"code\":\"de\",\"localeKey\":\"de\",\"region\":\"auto\",\"type\":\"Deutsch\"},{\"code\":\"pt\",\"localeKey\":\"pt\",\"region\":\"auto\",\"type\":\"portugu\\u00eas\"},{\"code\":\"it\",\"localeKey\":\"it\",\"region\":\"auto\",\"type\":\"italiano\"},{\"code\":\"ru\",\"localeKey\":\"ru\",\"region\":\"auto\",\"type\":\"\\u0440\\u0443\\u0441\\u0441\\u043a\\u0438\\u0439 \\u044f\\u0437\\u044b\\u043a\"},{\"code\":\"ar\",\"localeKey\":\"ar\",\"region\":\"auto\",\"type\":\"\\u0627\\u0644\\u0639\\u0631\\u0628\\u064a\\u0629\"},{\"code\":\"ja\",\"localeKey\":\"ja\",\"region\":\"auto\",\"type\":\"\\u65e5\\u672c\\u8a9e\"},{\"code\":\"ko\",\"localeKey\":\"ko\",\"region\":\"auto\",\"type\":\"\\ud55c\\uad6d\\uc5b4\"},{\"code\":\"es\",\"localeKey\":\"es-419\",\"region\":\"419\",\"type\":\"Espa\\u00f1ol (latinoam\\u00e9rica)\"},{\"code\":\"pt\",\"localeKey\":\"pt-BR\",\"region\":\"BR\",\"type\":\"Portugues (Brasil)\"}]}";
    public static final boolean need_backgroud_audio = false;
    public static final boolean need_backgroud_bluetooth = false;
    public static final boolean need_backgroud_location = false;
    public static final boolean need_open_source = true;
    public static final String network_config_mode = "all_dev";
    public static final boolean open_batch_control_device_for_scene = false;
    public static final boolean open_device_network = true;
    public static final boolean open_device_status_condition_for_scene = false;
    public static final boolean open_diyHome = false;
    public static final boolean open_login_regien_optional = false;
    public static final String oppo_app_id = "";
    /**
     * The value is a JSON object of five opaque ids keyed by panel name. Like health_panel_uiids,
     * they stay strings so their leading zeros are kept.
     */
    public static final String outdoors_panel_uiids = "{\"deviceInfoDetail\":\"000001e2ge\",\"recordList\":\"0000014k2m\",\"examination\":\"0000014j75\",\"recordReplay\":\"00000155ln\",\"battery\":\"0000014j7a\"}";
    public static final String outdoors_product_codes = "";
    public static final String packErrCode = "";
    public static final int packageId = 618100712;
    public static final int package_mode = 0;
    public static final boolean pair_auto_start = false;
    public static final boolean pair_auto_start_ipc = false;
    public static final boolean phone_customer_service = false;
    public static final String phone_number_one_click_login_appid = "";
    public static final String photoSavePath = "";
    public static final String platform = "android";
    public static final String portrait_edit_mode = "0";
    public static final boolean privacy_settings_data_analysis_checked = true;
    public static final boolean privacy_settings_personalized_push_checked = true;
    /**
     * This value is a digit String, like the other counts kept as text, and must be parsed before
     * any date arithmetic.
     */
    public static final String privacy_show_gap_day = "180";
    public static final String push_factory = "typush";
    public static final String qqMusicAppID = "";
    /**
     * The value is a JSON object with two keys, each mapping to an opaque string code. A missing
     * key must be handled by the reader.
     */
    public static final String qrminiapp_code = "{\"blewifi\":\"entrykpb9a3qxkk5ol\",\"ap\":\"entryxa3aajgauptig\"}";
    public static final String region = "International";
    public static final String rna_jsbridge = "";
    public static final String rnb_jsbridge = "";
    public static final String rnc_jsbridge = "";
    public static final boolean saas_is_support_repair = false;
    public static final String saas_support_task_state = "";
    public static final boolean scan_matter_in_homepage = false;
    public static final boolean securityOpen = true;
    public static final boolean show_diyHome_close_switch = false;
    public static final String smart_housekeeper_speech_style = "1";
    public static final String speakerScheme = "";
    public static final String sppech_ifly_app_id = "";
    public static final String storepass_debug = "YOUR_STORE_PASSWORD";
    public static final boolean support_ai = false;
    public static final boolean support_anonymous = false;
    public static final boolean support_ble_gpt = false;
    public static final boolean support_floating_window = true;
    public static final boolean support_home_role = false;
    /**
     * This flag is a String "false" among boolean support_* neighbours, so it needs a text
     * comparison or Boolean.parseBoolean.
     */
    public static final String support_light_library_in_scene = "false";
    public static final boolean support_map_navigation = false;
    public static final boolean support_watch_navigation = false;
    public static final boolean switch_home_device_ref_info_6_5 = true;
    public static final String tab_background_image = "";
    /**
     * The colour is in #RRGGBB form, which android.graphics.Color.parseColor accepts and returns
     * with full opacity. An eight-digit #AARRGGBB form would also parse, but any other length
     * throws IllegalArgumentException.
     */
    public static final String tab_selected_color = "#00A9EC";
    public static final String tab_task_selected = "";
    /**
     * The value is an empty JSON object, not an empty String. It parses successfully and simply
     * contains no keys.
     */
    public static final String tabbar_rn_config = "{}";
    /**
     * This String flag is independent of the int use_third_login further down. The two carry
     * different types and are read separately.
     */
    public static final String third_party_login = "false";
    public static final String tiktokClientKey = "";
    public static final String tiktokClientSecret = "";
    public static final boolean track_limited_use = false;
    /**
     * "\\@" in Java source yields a single literal backslash before '@'. The runtime path
     * therefore contains that backslash, and the next field's path does too.
     */
    public static final String tyAdddeviceLight = "smart/package/97/ui/1479176361_ty_adddevice_light\\@2x.png";
    public static final String tyAdddeviceLighting = "smart/package/97/ui/1479176366_ty_adddevice_lighting\\@2x.png";
    public static final String ty_global_background_image = "";
    /**
     * The value is a JSON object whose "home" array holds one component. Its "hidden" entry is the
     * number 0, not a JSON boolean, so readers must test it numerically.
     */
    public static final String ui_component_list_meta_data = "{\"home\":[{\"hidden\":0,\"componentKey\":\"weather\"}]}";
    public static final String ui_configuration = "";
    public static final boolean use_https_dns = true;
    public static final boolean use_ssl_pinning = true;
    public static final int use_third_login = 1;
    public static final String user_password_regular = "1";
    public static final boolean user_privacy_checkbox_enable = false;
    public static final boolean user_privacy_prompt_enable = true;
    /**
     * The version is a String. Comparing versions as plain text orders "4.0.10" before "4.0.5", so
     * ordering needs a segment-by-segment numeric comparison.
     */
    public static final String version = "4.0.5";
    public static final boolean video_message_media_player = true;
    public static final boolean video_message_media_player_cloud = false;
    public static final String vivo_app_id = "";
    public static final String vivo_app_key = "";
    public static final String webview_tab_url = "";
    public static final String webview_tab_url2 = "";
    public static final String webview_tab_url3 = "";
    public static final String xg_access_id = "";
    public static final String xg_app_id = "";
    public static final String youzan_client_id = "";
    public static final String youzan_kdt_id = "";
    /**
     * Java allows non-ASCII letters in identifiers, so this field name is valid. The file must be
     * compiled with a source encoding that matches how it is saved, such as UTF-8, or the name
     * will not compile or will not match references to it.
     */
    public static final String 是否支持小度 = "";
}
