package com.ixdetia.android;

/**
 * Resource IDs for string resources, one per entry. Each value packs the package byte (0x7f =
 * app), the type byte (0x05 = string) and a per-type entry index in the low 16 bits. Indices are
 * unique but not in name order: abc_search_hint is 0x15, after app_name at 0x0d.
 */
public final class R$string {
    public static final int abc_action_bar_home_description = 0x7f050000;
    public static final int abc_action_bar_home_description_format = 0x7f050013;
    public static final int abc_action_bar_home_subtitle_description_format = 0x7f050014;
    public static final int abc_action_bar_up_description = 0x7f050001;
    public static final int abc_action_menu_overflow_description = 0x7f050002;
    public static final int abc_action_mode_done = 0x7f050003;
    public static final int abc_activity_chooser_view_see_all = 0x7f050004;
    public static final int abc_activitychooserview_choose_application = 0x7f050005;
    public static final int abc_search_hint = 0x7f050015;
    public static final int abc_searchview_description_clear = 0x7f050006;
    public static final int abc_searchview_description_query = 0x7f050007;
    public static final int abc_searchview_description_search = 0x7f050008;
    public static final int abc_searchview_description_submit = 0x7f050009;
    public static final int abc_searchview_description_voice = 0x7f05000a;
    public static final int abc_shareactionprovider_share_with = 0x7f05000b;
    public static final int abc_shareactionprovider_share_with_application = 0x7f05000c;
    public static final int abc_toolbar_collapse_description = 0x7f050016;
    /**
     * The entry indices are not in declaration order, so code should refer to these fields by name
     * and never to the raw numbers.
     */
    public static final int app_name = 0x7f05000d;
    public static final int choice = 0x7f050017;
    public static final int finish = 0x7f050018;
    public static final int tab0_name = 0x7f05000e;
    public static final int tab1_name = 0x7f05000f;
    public static final int tab2_name = 0x7f050010;
    public static final int tab3_name = 0x7f050011;
    /**
     * Used as keys for View.setTag(int, Object). A tag key needs a real resource ID, so it is
     * declared as a string entry.
     */
    public static final int tag_key_for_auto_adapter = 0x7f050012;
    public static final int view_tag_key = 0x7f050019;
    public static final int view_tag_key2 = 0x7f05001a;
}
