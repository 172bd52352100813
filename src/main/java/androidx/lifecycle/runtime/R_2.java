package androidx.lifecycle.runtime;

public final class R_2 {

    private R_2() {
    }

    public static final class id {

        private id() {
        }

        /**
         * Not final, so it cannot serve as a switch case label.
         */
        public static int view_tree_lifecycle_owner = 0x7f0a0294;
    }
}
