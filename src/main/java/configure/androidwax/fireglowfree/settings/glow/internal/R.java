package configure.androidwax.fireglowfree.settings.glow.internal;

public final class R {
    public static final class array {
        public static final int flameStyleNames=0x7f060000;
        public static final int flameStyles=0x7f060001;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int ic_menu_revert=0x7f020000;
        public static final int icon=0x7f020001;
        public static final int market=0x7f020003;
        public static final int thumb=0x7f020002;
        public static final int website=0x7f020004;
    }
    public static final class layout {
        public static final int settingsview=0x7f030000;
    }
    public static final class string {
        public static final int about=0x7f05002e;
        public static final int aboutContent=0x7f050031;
        public static final int app_name=0x7f050000;
        public static final int background=0x7f050024;
        public static final int backgroundImage=0x7f050025;
        public static final int chooseImage=0x7f050026;
        public static final int color=0x7f050021;
        public static final int defaultBackgroundUri=0x7f050004;
        public static final int defaultFalse=0x7f050003;
        public static final int defaultImage=0x7f050001;
        public static final int defaultLogoUri=0x7f050005;
        public static final int defaultTrue=0x7f050002;
        public static final int description=0x7f050014;
        public static final int enableLightening=0x7f050017;
        public static final int enableLogoRotation=0x7f050016;
        public static final int fire=0x7f05002a;
        public static final int flame=0x7f05002b;
        public static final int flameScale=0x7f050033;
        public static final int flameScaledesc=0x7f050034;
        public static final int flamestyle=0x7f050035;
        public static final int flamestyledesc=0x7f050036;
        public static final int flickering=0x7f05001b;
        public static final int flickeringdesc=0x7f05001c;
        public static final int fullversion=0x7f05003d;
        public static final int fullversion_summary=0x7f05003e;
        public static final int hello=0x7f050038;
        public static final int illumination=0x7f050018;
        public static final int illuminationdesc=0x7f050019;
        public static final int light=0x7f050022;
        public static final int lightColor=0x7f050023;
        public static final int lightening=0x7f05001a;
        public static final int lighteningQuality=0x7f05001e;
        public static final int logo=0x7f050027;
        public static final int logoImage=0x7f050028;
        public static final int logoVisibility=0x7f05002d;
        public static final int market=0x7f050039;
        public static final int market_summary=0x7f05003a;
        public static final int personalization=0x7f050029;
        public static final int prefkeyAbout=0x7f050010;
        public static final int prefkeyBGImage=0x7f05000d;
        public static final int prefkeyEnableLights=0x7f050006;
        public static final int prefkeyFlameScale=0x7f050012;
        public static final int prefkeyFlameStyle=0x7f050013;
        public static final int prefkeyFlickering=0x7f050007;
        public static final int prefkeyIllumination=0x7f050008;
        public static final int prefkeyLightColor=0x7f05000c;
        public static final int prefkeyLightQuality=0x7f050009;
        public static final int prefkeyLogoImage=0x7f05000e;
        public static final int prefkeyLogoVisibility=0x7f05000f;
        public static final int prefkeyReset=0x7f050011;
        public static final int prefkeyRotation=0x7f05000b;
        public static final int prefkeySparks=0x7f05000a;
        public static final int quality=0x7f05001d;
        public static final int reset=0x7f05002f;
        public static final int resetdesc=0x7f050030;
        public static final int rotation=0x7f050015;
        public static final int scale=0x7f050032;
        public static final int shareUrl=0x7f050037;
        public static final int sparks=0x7f05001f;
        public static final int sparksdesc=0x7f050020;
        public static final int visibility=0x7f05002c;
        public static final int website=0x7f05003b;
        public static final int website_summary=0x7f05003c;
    }
    public static final class xml {
        public static final int preferences=0x7f040000;
        public static final int wallpaper=0x7f040001;
    }
}
