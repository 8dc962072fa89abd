package com.zhy.tree_view;

public final class R {

    public static final class drawable {
        public static final int ic_launcher = 2130837806;
        public static final int tree_ec;
        public static final int tree_ex;

        static {
            tree_ec = 2130838104;
            tree_ex = 2130838105;
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131099648;
        public static final int activity_vertical_margin = 2131099649;
    }

    public static final class id {
        public static final int action_settings = 2131493920;
        public static final int id_tree;
        public static final int id_treenode_icon;
        public static final int id_treenode_label;

        static {
            id_tree = 2131493370;
            id_treenode_icon = 2131493675;
            id_treenode_label = 2131493676;
        }
    }

    public static final class layout {
        public static final int activity_main;
        public static final int list_item;

        static {
            activity_main = 2130903078;
            list_item = 2130903251;
        }
    }

    public static final class menu {
        public static final int main = 2131623942;
    }

    public static final class string {
        public static final int action_settings = 2131165185;
        public static final int app_name = 2131165184;
        public static final int hello_world = 2131165186;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131230720;
        public static final int AppTheme = 2131230721;
    }
}
