package elririo.android.antsimulator;

public final class BuildConfig
{
    public static final boolean DEBUG = true;
}
