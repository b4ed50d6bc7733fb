package com.calverex.smart.tracker.api;

public final class R {
    private R() {
    }

    public static final class anim {
        private anim() {
        }
    }

    public static final class attr {
        private attr() {
        }
    }

    public static final class bool {
        private bool() {
        }
    }

    public static final class color {
        private color() {
        }
    }

    public static final class dimen {
        private dimen() {
        }
    }

    public static final class drawable {
        public static final int abc_ab_share_pack_mtrl_alpha = 2131230731;
        public static final int abc_action_bar_item_background_material = 2131230732;
        public static final int abc_btn_borderless_material = 2131230733;
        public static final int abc_btn_check_material = 2131230734;
        public static final int abc_btn_check_material_anim = 2131230735;
        public static final int abc_btn_check_to_on_mtrl_000 = 2131230736;
        public static final int abc_btn_check_to_on_mtrl_015 = 2131230737;
        public static final int abc_btn_colored_material = 2131230738;
        public static final int abc_btn_default_mtrl_shape = 2131230739;
        public static final int abc_btn_radio_material = 2131230740;
        public static final int abc_btn_radio_material_anim = 2131230741;
        public static final int abc_btn_radio_to_on_mtrl_000 = 2131230742;
        public static final int abc_btn_radio_to_on_mtrl_015 = 2131230743;
        public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230744;
        public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230745;
        public static final int abc_cab_background_internal_bg = 2131230746;
        public static final int abc_cab_background_top_material = 2131230747;
        public static final int abc_cab_background_top_mtrl_alpha = 2131230748;
        public static final int abc_control_background_material = 2131230749;
        public static final int abc_dialog_material_background = 2131230750;
        public static final int abc_edit_text_material = 2131230751;
        public static final int abc_ic_ab_back_material = 2131230752;
        public static final int abc_ic_arrow_drop_right_black_24dp = 2131230753;
        public static final int abc_ic_clear_material = 2131230754;
        public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230755;
        public static final int abc_ic_go_search_api_material = 2131230756;
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230757;
        public static final int abc_ic_menu_cut_mtrl_alpha = 2131230758;
        public static final int abc_ic_menu_overflow_material = 2131230759;
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230760;
        public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230761;
        public static final int abc_ic_menu_share_mtrl_alpha = 2131230762;
        public static final int abc_ic_search_api_material = 2131230763;
        public static final int abc_ic_voice_search_api_material = 2131230764;
        public static final int abc_item_background_holo_dark = 2131230765;
        public static final int abc_item_background_holo_light = 2131230766;
        public static final int abc_list_divider_material = 2131230767;
        public static final int abc_list_divider_mtrl_alpha = 2131230768;
        public static final int abc_list_focused_holo = 2131230769;
        public static final int abc_list_longpressed_holo = 2131230770;
        public static final int abc_list_pressed_holo_dark = 2131230771;
        public static final int abc_list_pressed_holo_light = 2131230772;
        public static final int abc_list_selector_background_transition_holo_dark = 2131230773;
        public static final int abc_list_selector_background_transition_holo_light = 2131230774;
        public static final int abc_list_selector_disabled_holo_dark = 2131230775;
        public static final int abc_list_selector_disabled_holo_light = 2131230776;
        public static final int abc_list_selector_holo_dark = 2131230777;
        public static final int abc_list_selector_holo_light = 2131230778;
        public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230779;
        public static final int abc_popup_background_mtrl_mult = 2131230780;
        public static final int abc_ratingbar_indicator_material = 2131230781;
        public static final int abc_ratingbar_material = 2131230782;
        public static final int abc_ratingbar_small_material = 2131230783;
        public static final int abc_scrubber_control_off_mtrl_alpha = 2131230784;
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230785;
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230786;
        public static final int abc_scrubber_primary_mtrl_alpha = 2131230787;
        public static final int abc_scrubber_track_mtrl_alpha = 2131230788;
        public static final int abc_seekbar_thumb_material = 2131230789;
        public static final int abc_seekbar_tick_mark_material = 2131230790;
        public static final int abc_seekbar_track_material = 2131230791;
        public static final int abc_spinner_mtrl_am_alpha = 2131230792;
        public static final int abc_spinner_textfield_background_material = 2131230793;
        public static final int abc_switch_thumb_material = 2131230796;
        public static final int abc_switch_track_mtrl_alpha = 2131230797;
        public static final int abc_tab_indicator_material = 2131230798;
        public static final int abc_tab_indicator_mtrl_alpha = 2131230799;
        public static final int abc_text_cursor_material = 2131230800;
        public static final int abc_textfield_activated_mtrl_alpha = 2131230804;
        public static final int abc_textfield_default_mtrl_alpha = 2131230805;
        public static final int abc_textfield_search_activated_mtrl_alpha = 2131230806;
        public static final int abc_textfield_search_default_mtrl_alpha = 2131230807;
        public static final int abc_textfield_search_material = 2131230808;
        public static final int abc_vector_test = 2131230809;
        public static final int btn_checkbox_checked_mtrl = 2131231032;
        public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231033;
        public static final int btn_checkbox_unchecked_mtrl = 2131231034;
        public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231035;
        public static final int btn_radio_off_mtrl = 2131231038;
        public static final int btn_radio_off_to_on_mtrl_animation = 2131231039;
        public static final int btn_radio_on_mtrl = 2131231040;
        public static final int btn_radio_on_to_off_mtrl_animation = 2131231041;
        public static final int notification_action_background = 2131232747;
        public static final int notification_bg = 2131232748;
        public static final int notification_bg_low = 2131232749;
        public static final int notification_bg_low_normal = 2131232750;
        public static final int notification_bg_low_pressed = 2131232751;
        public static final int notification_bg_normal = 2131232752;
        public static final int notification_bg_normal_pressed = 2131232753;
        public static final int notification_icon_background = 2131232755;
        public static final int notification_template_icon_bg = 2131232756;
        public static final int notification_template_icon_low_bg = 2131232757;
        public static final int notification_tile_bg = 2131232758;
        public static final int notify_panel_notification_icon_bg = 2131232759;
        public static final int tooltip_frame_dark = 2131233613;
        public static final int tooltip_frame_light = 2131233614;

        private drawable() {
        }
    }

    public static final class id {
        private id() {
        }
    }

    public static final class integer {
        private integer() {
        }
    }

    public static final class interpolator {
        private interpolator() {
        }
    }

    public static final class layout {
        private layout() {
        }
    }

    public static final class string {
        private string() {
        }
    }

    public static final class style {
        private style() {
        }
    }

    public static final class styleable {
        public static final int[] ActionBar = {2130968696, 2130968704, 2130968705, 2130969105, 2130969106, 2130969107, 2130969108, 2130969109, 2130969110, 2130969201, 2130969237, 2130969238, 2130969292, 2130969401, 2130969407, 2130969416, 2130969417, 2130969422, 2130969458, 2130969542, 2130969726, 2130969834, 2130969912, 2130969928, 2130969929, 2130970236, 2130970239, 2130970563, 2130970573};
        public static final int[] ActionBarLayout = {16842931};
        public static final int[] ActionMenuItemView = {16843071};
        public static final int[] ActionMenuView = new int[0];
        public static final int[] ActionMode = {2130968696, 2130968704, 2130969058, 2130969401, 2130970239, 2130970573};
        public static final int[] ActivityChooserView = {2130969315, 2130969459};
        public static final int[] AlertDialog = {16842994, 2130968814, 2130968816, 2130969702, 2130969703, 2130969828, 2130970152, 2130970175};
        public static final int[] AnimatedStateListDrawableCompat = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        public static final int[] AnimatedStateListDrawableItem = {16842960, 16843161};
        public static final int[] AnimatedStateListDrawableTransition = {16843161, 16843849, 16843850, 16843851};
        public static final int[] AppBarLayout = {16843033, 2130970203, 2130970560, 2130970562};
        public static final int[] AppBarLayoutStates = {16843074, 2130970555, 2130970556, 2130970557};
        public static final int[] AppBarLayout_Layout = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
        public static final int[] AppCompatEmojiHelper = {16842804, 2130968679, 2130968680, 2130968681, 2130968682, 2130968683, 2130969252, 2130969253, 2130969255, 2130969256, 2130969258, 2130969259, 2130969260, 2130969261, 2130969348, 2130969372, 2130969381, 2130969592, 2130969694, 2130970304, 2130970336};
        public static final int[] AppCompatTextView = {16842839, 16842926, 2130968588, 2130968589, 2130968590, 2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968612, 2130968613, 2130968614, 2130968615, 2130968616, 2130968617, 2130968618, 2130968619, 2130968620, 2130968625, 2130968642, 2130968643, 2130968644, 2130968645, 2130968678, 2130968776, 2130968806, 2130968807, 2130968808, 2130968809, 2130968810, 2130968818, 2130968819, 2130969009, 2130969016, 2130969065, 2130969066, 2130969067, 2130969068, 2130969069, 2130969070, 2130969071, 2130969079, 2130969080, 2130969087, 2130969118, 2130969227, 2130969228, 2130969229, 2130969242, 2130969244, 2130969265, 2130969266, 2130969289, 2130969290, 2130969291, 2130969416, 2130969450, 2130969698, 2130969699, 2130969700, 2130969701, 2130969704, 2130969705, 2130969706, 2130969707, 2130969708, 2130969709, 2130969710, 2130969711, 2130969712, 2130969875, 2130969876, 2130969877, 2130969911, 2130969913, 2130969978, 2130969983, 2130969984, 2130969985, 2130970098, 2130970103, 2130970109, 2130970110, 2130970193, 2130970194, 2130970269, 2130970315, 2130970317, 2130970318, 2130970319, 2130970321, 2130970322, 2130970323, 2130970324, 2130970329, 2130970331, 2130970580, 2130970581, 2130970582, 2130970583, 2130970669, 2130970729, 2130970730, 2130970731, 2130970732, 2130970733, 2130970734, 2130970735, 2130970736, 2130970737, 2130970738};
        public static final int[] Badge = {2130968648};
        public static final int[] BottomNavigationView = {16843173, 16843551, 16844359, 2130968649, 2130969586};
        public static final int[] ButtonBarLayout = {16843015, 2130968811, 2130968820, 2130968821};
        public static final int[] CardView = {2130968671, 2130968672, 2130968736, 2130969064, 2130969257, 2130969387, 2130970192, 2130970347};
        public static final int[] CollapsingToolbarLayout = {2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379};
        public static final int[] CollapsingToolbarLayout_Layout = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969371, 2130969380, 2130969381, 2130969382, 2130970612};
        public static final int[] ColorStateListItem = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static final int[] CompoundButton = {16843173, 16844052};
        public static final int[] CoordinatorLayout = {16842927, 16842948, 16843046, 16843047, 16843048, 2130969238, 2130969243, 2130969790, 2130970147};
        public static final int[] CoordinatorLayout_Layout = {16842931, 16842996, 16842997, 16843137};
        public static final int[] DialogPreference = {16843436, 16843437};
        public static final int[] DialogPreference_Setup = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
        public static final int[] DrawerArrowToggle = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968601, 2130968621, 2130968623, 2130968650, 2130969104, 2130969428, 2130969429, 2130969792, 2130969793, 2130969847, 2130970143, 2130970585};
        public static final int[] DrawerLayout = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969918, 2130970234};
        public static final int[] ExpandableListChildView = {16843126, 16843465, 2130969861};
        public static final int[] ExpandableListPreference = {2130970215};
        public static final int[] ExpandableListViewWalkLayout_LayoutParams = {2130969867, 2130969873};
        public static final int[] ExtendedFloatingActionButton = {16842970, 16843039, 16843296, 16843364, 2130969051, 2130969095, 2130969217, 2130969392, 2130969433, 2130969598, 2130969975, 2130969976, 2130970095, 2130970096, 2130970235, 2130970245, 2130970675};
        public static final int[] ExtendedFloatingActionButton_Behavior_Layout = {16842930, 16843126, 16843131, 16843362, 2130969912};
        public static final int[] FloatingActionButton = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        public static final int[] FloatingActionButton_Behavior_Layout = {16843161};
        public static final int[] SwitchCompat = {16843044, 16843045, 16843074, 2130970151, 2130970202, 2130970267, 2130970268, 2130970270, 2130970547, 2130970548, 2130970549, 2130970597, 2130970602, 2130970603};
        public static final int[] TextAppearance = {16842901, 16842902, 16842903, 16842904, 16842905, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843660, 16843692, 16843869, 16843958, 16843959, 16844165, 2130969372, 2130969381, 2130970304, 2130970336, 2130970613};
        public static final int[] Toolbar = {16842927, 16843072, 2130968812, 2130969060, 2130969061, 2130969105, 2130969106, 2130969107, 2130969108, 2130969109, 2130969110, 2130969726, 2130969727, 2130969772, 2130969791, 2130969832, 2130969833, 2130969912, 2130970236, 2130970237, 2130970238, 2130970563, 2130970565, 2130970566, 2130970567, 2130970568, 2130970569, 2130970570, 2130970571, 2130970572};
        public static final int[] Transition = {16842752, 16842851, 16842879, 16842964, 16842965, 16842966, 16842967, 16842968, 16842969, 16842970, 16842972, 16842976, 16843033, 16843071, 16843072, 16843285, 16843432, 16843433, 16843434, 16843685, 16843696, 16843697, 16843698, 16843699, 16843700, 16843840, 16843883, 16843884, 2130969869, 2130969872, 2130970339};
        public static final int[] Variant = {16842964, 2130968706, 2130968707};
        public static final int[] ViewStubCompat = {16842960, 16842994, 16842995};

        private styleable() {
        }
    }
}
