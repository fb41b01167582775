package asd.kids_games.pony_on_the_rainbow;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static final int ic_launcher_background=0x7f010000;
  }

  public static final class drawable {
    private drawable() {}

    public static final int back=0x7f020000;
    public static final int bird1_texture1=0x7f020001;
    public static final int bird3_v1=0x7f020002;
    public static final int black=0x7f020003;
    public static final int bronze=0x7f020004;
    public static final int button_0_decor=0x7f020005;
    public static final int button_0_fon=0x7f020006;
    public static final int button_1_decor=0x7f020007;
    public static final int button_1_fon=0x7f020008;
    public static final int cactus=0x7f020009;
    public static final int cloud=0x7f02000a;
    public static final int cobra=0x7f02000b;
    public static final int deltaplan=0x7f02000c;
    public static final int elka=0x7f02000d;
    public static final int flowers=0x7f02000e;
    public static final int frame1=0x7f02000f;
    public static final int frame2=0x7f020010;
    public static final int gold=0x7f020011;
    public static final int grass_256=0x7f020012;
    public static final int house_kids_texture1=0x7f020013;
    public static final int house_kids_texture2=0x7f020014;
    public static final int iskra=0x7f020015;
    public static final int island=0x7f020016;
    public static final int kitten=0x7f020017;
    public static final int krestik=0x7f020018;
    public static final int krilo0=0x7f020019;
    public static final int krilo1=0x7f02001a;
    public static final int krilo2=0x7f02001b;
    public static final int levels_separator=0x7f02001c;
    public static final int listva1_512=0x7f02001d;
    public static final int listva2_512=0x7f02001e;
    public static final int listva4_512=0x7f02001f;
    public static final int logo_144=0x7f020020;
    public static final int mount=0x7f020021;
    public static final int oblaka=0x7f020022;
    public static final int off=0x7f020023;
    public static final int on=0x7f020024;
    public static final int paint_button=0x7f020025;
    public static final int palma_texture=0x7f020026;
    public static final int pony_texture2=0x7f020027;
    public static final int raduga=0x7f020028;
    public static final int rates_fon=0x7f020029;
    public static final int sand5=0x7f02002a;
    public static final int scorpion=0x7f02002b;
    public static final int settings=0x7f02002c;
    public static final int silver=0x7f02002d;
    public static final int sky=0x7f02002e;
    public static final int stone=0x7f02002f;
    public static final int stvol1_256=0x7f020030;
    public static final int stvol2_256=0x7f020031;
    public static final int stvol3_256=0x7f020032;
    public static final int suricat=0x7f020033;
    public static final int up=0x7f020034;
    public static final int water2=0x7f020035;
    public static final int zamok=0x7f020036;
  }

  public static final class raw {
    private raw() {}

    public static final int bonus=0x7f030000;
    public static final int grom=0x7f030001;
    public static final int win=0x7f030002;
  }

  public static final class string {
    private string() {}

    public static final int Close=0x7f040000;
    public static final int appName=0x7f040001;
    public static final int collectMore=0x7f040002;
    public static final int collectMoreCristals=0x7f040003;
    public static final int controlType=0x7f040004;
    public static final int controlTypeButtons=0x7f040005;
    public static final int controlTypeButtonsAndSwipes=0x7f040006;
    public static final int controlTypeSwipes=0x7f040007;
    public static final int controlTypeTapTap=0x7f040008;
    public static final int enterName=0x7f040009;
    public static final int exit=0x7f04000a;
    public static final int feedback=0x7f04000b;
    public static final int feedback3=0x7f04000c;
    public static final int gameRates=0x7f04000d;
    public static final int level=0x7f04000e;
    public static final int loadingText=0x7f04000f;
    public static final int musicvolume=0x7f040010;
    public static final int resume=0x7f040011;
    public static final int startButton=0x7f040012;
    public static final int thisIsAds=0x7f040013;
    public static final int tryNewGame=0x7f040014;
    public static final int version=0x7f040015;
    public static final int volume=0x7f040016;
  }

  public static final class style {
    private style() {}

    public static final int AppTheme=0x7f050000;
  }
}
