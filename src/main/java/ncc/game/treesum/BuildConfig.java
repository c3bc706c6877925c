package ncc.game.treesum;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
