package heatwave.studio.game.unblockjewels;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
