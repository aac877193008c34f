/*
 * Holds a fixed table of 412 public int constants, grouped under a base letter in upper and lower
 * case, with each base name followed by numbered variants. The class has no methods and no
 * instance state, so its only use is reading these values by name. Each field is a static final
 * int with a literal initializer, so the compiler copies the number into every class that refers
 * to it. Inside each group the values rise with the suffix, and within each suffix column they
 * rise from A to Z and from a to z.
 */
package gr.dorvovik.callingtunesv2;

/**
 * Declared final, so it can't be subclassed. No constructor is written, so Java supplies a public
 * no-argument one, but an instance carries no data because every field is static. The fields are
 * public, so renaming one or changing its value affects every class compiled against this one.
 */
public final class ResourceIds {

    /**
     * Each constant is a compile-time constant expression, so referring classes hold their own
     * copy of the number, and editing a value here needs those classes recompiled or they keep the
     * old one. The same property lets these names be used as switch case labels, where two
     * constants with equal values in one switch would not compile.
     */
    public static final int resIdA = 2131362018;
    /**
     * The suffixed members of a group follow the base in rising value: resIdA is 2131362018, then
     * resIdA0 is 2131362448 and so on up to resIdA6 at 2131364544, which is 2526 above the base.
     */
    public static final int resIdA0 = 2131362448;
    public static final int resIdA1 = 2131362502;
    public static final int resIdA2 = 2131363035;
    public static final int resIdA3 = 2131363529;
    public static final int resIdA4 = 2131364025;
    public static final int resIdA5 = 2131364255;
    public static final int resIdA6 = 2131364544;

    /**
     * Each group has the same shape as the A group: a bare base name, then suffixes 0 through 6.
     * Compared column by column, every B value is above its A counterpart, for example resIdB0 at
     * 2131362449 against resIdA0 at 2131362448.
     */
    public static final int resIdB = 2131362040;
    public static final int resIdB0 = 2131362449;
    public static final int resIdB1 = 2131362503;
    public static final int resIdB2 = 2131363036;
    public static final int resIdB3 = 2131363530;
    public static final int resIdB4 = 2131364026;
    public static final int resIdB5 = 2131364267;
    public static final int resIdB6 = 2131364545;

    /**
     * Neighbouring letters are sometimes one apart and sometimes not. resIdB and resIdC differ by
     * 1 (2131362040 and 2131362041), but resIdC1 is 84 above resIdB1 (2131362587 against
     * 2131362503), so one constant cannot be derived from another by adding a fixed offset.
     */
    public static final int resIdC = 2131362041;
    public static final int resIdC0 = 2131362450;
    public static final int resIdC1 = 2131362587;
    public static final int resIdC2 = 2131363037;
    public static final int resIdC3 = 2131363531;
    public static final int resIdC4 = 2131364034;
    public static final int resIdC5 = 2131364274;
    public static final int resIdC6 = 2131364546;

    public static final int resIdD = 2131362046;
    /**
     * In the suffix-0 column the upper-case values run from resIdA0 at 2131362448 to resIdZ0 at
     * 2131362475, mostly one apart. The only steps of 2 are from resIdV0 to resIdW0 and from
     * resIdY0 to resIdZ0.
     */
    public static final int resIdD0 = 2131362451;
    public static final int resIdD1 = 2131362588;
    public static final int resIdD2 = 2131363046;
    public static final int resIdD3 = 2131363532;
    public static final int resIdD4 = 2131364035;
    public static final int resIdD5 = 2131364275;
    public static final int resIdD6 = 2131364547;

    public static final int resIdE = 2131362047;
    public static final int resIdE0 = 2131362452;
    public static final int resIdE1 = 2131362593;
    public static final int resIdE2 = 2131363048;
    public static final int resIdE3 = 2131363533;
    public static final int resIdE4 = 2131364062;
    public static final int resIdE5 = 2131364292;
    public static final int resIdE6 = 2131364579;

    /**
     * The upper-case suffix-4 column is tightly packed near its start: resIdA4 and resIdB4 are
     * 2131364025 and 2131364026, and resIdG4, resIdH4 and resIdI4 run 2131364073, 2131364074,
     * 2131364075.
     */
    public static final int resIdF = 2131362048;
    public static final int resIdF0 = 2131362453;
    public static final int resIdF1 = 2131362622;
    public static final int resIdF2 = 2131363054;
    public static final int resIdF3 = 2131363534;
    public static final int resIdF4 = 2131364072;
    public static final int resIdF5 = 2131364293;
    public static final int resIdF6 = 2131364580;

    public static final int resIdG = 2131362061;
    public static final int resIdG0 = 2131362454;
    public static final int resIdG1 = 2131362625;
    public static final int resIdG2 = 2131363058;
    public static final int resIdG3 = 2131363540;
    public static final int resIdG4 = 2131364073;
    public static final int resIdG5 = 2131364314;
    public static final int resIdG6 = 2131364581;

    public static final int resIdH = 2131362062;
    public static final int resIdH0 = 2131362455;
    public static final int resIdH1 = 2131362631;
    public static final int resIdH2 = 2131363094;
    public static final int resIdH3 = 2131363541;
    public static final int resIdH4 = 2131364074;
    public static final int resIdH5 = 2131364365;
    public static final int resIdH6 = 2131364582;

    public static final int resIdI = 2131362065;
    public static final int resIdI0 = 2131362456;
    public static final int resIdI1 = 2131362632;
    public static final int resIdI2 = 2131363106;
    public static final int resIdI3 = 2131363565;
    public static final int resIdI4 = 2131364075;
    public static final int resIdI5 = 2131364366;
    public static final int resIdI6 = 2131364583;

    public static final int resIdJ = 2131362066;
    public static final int resIdJ0 = 2131362457;
    public static final int resIdJ1 = 2131362633;
    public static final int resIdJ2 = 2131363107;
    public static final int resIdJ3 = 2131363574;
    public static final int resIdJ4 = 2131364081;
    public static final int resIdJ5 = 2131364367;
    public static final int resIdJ6 = 2131364584;

    /**
     * The base values jump by 44 from resIdJ (2131362066) to resIdK (2131362110), while their
     * suffix-0 variants stay one apart at 2131362457 and 2131362458, so being adjacent in one
     * column says nothing about another column.
     */
    public static final int resIdK = 2131362110;
    public static final int resIdK0 = 2131362458;
    public static final int resIdK1 = 2131362645;
    public static final int resIdK2 = 2131363113;
    public static final int resIdK3 = 2131363575;
    public static final int resIdK4 = 2131364082;
    public static final int resIdK5 = 2131364372;
    public static final int resIdK6 = 2131364585;

    public static final int resIdL = 2131362117;
    public static final int resIdL0 = 2131362459;
    public static final int resIdL1 = 2131362646;
    public static final int resIdL2 = 2131363114;
    public static final int resIdL3 = 2131363580;
    public static final int resIdL4 = 2131364083;
    public static final int resIdL5 = 2131364387;
    public static final int resIdL6 = 2131364622;

    public static final int resIdM = 2131362119;
    public static final int resIdM0 = 2131362460;
    public static final int resIdM1 = 2131362647;
    public static final int resIdM2 = 2131363115;
    /**
     * resIdM3 at 2131363675 lies 95 above resIdL3 at 2131363580, the widest step anywhere in the
     * upper-case suffix-3 column.
     */
    public static final int resIdM3 = 2131363675;
    public static final int resIdM4 = 2131364089;
    public static final int resIdM5 = 2131364396;
    public static final int resIdM6 = 2131364626;

    public static final int resIdN = 2131362167;
    public static final int resIdN0 = 2131362461;
    public static final int resIdN1 = 2131362698;
    public static final int resIdN2 = 2131363130;
    public static final int resIdN3 = 2131363703;
    public static final int resIdN4 = 2131364101;
    public static final int resIdN5 = 2131364397;
    public static final int resIdN6 = 2131364627;

    public static final int resIdO = 2131362190;
    public static final int resIdO0 = 2131362462;
    public static final int resIdO1 = 2131362709;
    public static final int resIdO2 = 2131363137;
    public static final int resIdO3 = 2131363705;
    public static final int resIdO4 = 2131364105;
    public static final int resIdO5 = 2131364404;
    public static final int resIdO6 = 2131364633;

    public static final int resIdP = 2131362213;
    public static final int resIdP0 = 2131362463;
    public static final int resIdP1 = 2131362710;
    public static final int resIdP2 = 2131363140;
    public static final int resIdP3 = 2131363707;
    public static final int resIdP4 = 2131364108;
    public static final int resIdP5 = 2131364406;
    public static final int resIdP6 = 2131364634;

    /**
     * resIdP, resIdQ, resIdR and resIdS are four consecutive values, 2131362213 to 2131362216.
     * resIdP1 to resIdR1 are also consecutive, at 2131362710 to 2131362712, but resIdS1 breaks
     * that run at 2131362720.
     */
    public static final int resIdQ = 2131362214;
    public static final int resIdQ0 = 2131362464;
    public static final int resIdQ1 = 2131362711;
    public static final int resIdQ2 = 2131363149;
    public static final int resIdQ3 = 2131363770;
    public static final int resIdQ4 = 2131364113;
    public static final int resIdQ5 = 2131364407;
    public static final int resIdQ6 = 2131364645;

    public static final int resIdR = 2131362215;
    public static final int resIdR0 = 2131362465;
    public static final int resIdR1 = 2131362712;
    public static final int resIdR2 = 2131363150;
    public static final int resIdR3 = 2131363780;
    public static final int resIdR4 = 2131364129;
    public static final int resIdR5 = 2131364410;
    public static final int resIdR6 = 2131364656;

    public static final int resIdS = 2131362216;
    public static final int resIdS0 = 2131362466;
    public static final int resIdS1 = 2131362720;
    public static final int resIdS2 = 2131363156;
    public static final int resIdS3 = 2131363783;
    public static final int resIdS4 = 2131364130;
    public static final int resIdS5 = 2131364423;
    public static final int resIdS6 = 2131364657;

    /**
     * Step sizes differ between columns for the same pair of letters: resIdT1 at 2131362803 is 83
     * above resIdS1 at 2131362720, while resIdT4 is only 5 above resIdS4 (2131364135 against
     * 2131364130).
     */
    public static final int resIdT = 2131362233;
    public static final int resIdT0 = 2131362467;
    public static final int resIdT1 = 2131362803;
    public static final int resIdT2 = 2131363158;
    public static final int resIdT3 = 2131363786;
    public static final int resIdT4 = 2131364135;
    public static final int resIdT5 = 2131364434;
    public static final int resIdT6 = 2131364658;

    public static final int resIdU = 2131362237;
    public static final int resIdU0 = 2131362468;
    public static final int resIdU1 = 2131362810;
    public static final int resIdU2 = 2131363159;
    public static final int resIdU3 = 2131363787;
    public static final int resIdU4 = 2131364139;
    public static final int resIdU5 = 2131364436;
    public static final int resIdU6 = 2131364670;

    public static final int resIdV = 2131362250;
    public static final int resIdV0 = 2131362469;
    public static final int resIdV1 = 2131362813;
    public static final int resIdV2 = 2131363162;
    public static final int resIdV3 = 2131363788;
    public static final int resIdV4 = 2131364140;
    public static final int resIdV5 = 2131364437;
    /**
     * resIdV6, at 2131364671, is the largest value in the class. It is 16118976 below
     * Integer.MAX_VALUE (2147483647), so every constant here is a positive int with no overflow.
     */
    public static final int resIdV6 = 2131364671;

    /**
     * The W, X, Y and Z groups stop at suffix 5. The class therefore has 22 upper-case suffix-6
     * constants and 26 lower-case ones, and a lookup by suffix 6 finds an upper-case member only
     * for A through V.
     */
    public static final int resIdW = 2131362251;
    public static final int resIdW0 = 2131362471;
    public static final int resIdW1 = 2131362847;
    public static final int resIdW2 = 2131363253;
    public static final int resIdW3 = 2131363874;
    public static final int resIdW4 = 2131364141;
    public static final int resIdW5 = 2131364438;

    public static final int resIdX = 2131362252;
    public static final int resIdX0 = 2131362472;
    public static final int resIdX1 = 2131362851;
    public static final int resIdX2 = 2131363254;
    public static final int resIdX3 = 2131363889;
    public static final int resIdX4 = 2131364142;
    public static final int resIdX5 = 2131364439;

    public static final int resIdY = 2131362253;
    public static final int resIdY0 = 2131362473;
    public static final int resIdY1 = 2131362852;
    public static final int resIdY2 = 2131363263;
    public static final int resIdY3 = 2131363890;
    public static final int resIdY4 = 2131364143;
    public static final int resIdY5 = 2131364442;

    /**
     * resIdZ, at 2131362254, is the highest upper-case base value and closes the block of base
     * names, which began at resIdLowerA.
     */
    public static final int resIdZ = 2131362254;
    public static final int resIdZ0 = 2131362475;
    public static final int resIdZ1 = 2131362853;
    public static final int resIdZ2 = 2131363302;
    public static final int resIdZ3 = 2131363898;
    public static final int resIdZ4 = 2131364144;
    public static final int resIdZ5 = 2131364447;

    /**
     * resIdLowerA, at 2131361892, is the smallest value in the class, so the whole table spans
     * 2779 from this constant up to resIdV6.
     */
    public static final int resIdLowerA = 2131361892;
    /**
     * resIdLowerA0 at 2131362255 is exactly one above resIdZ at 2131362254. The blocks never
     * overlap, so sorting all values gives the lower-case bases, the upper-case bases, then
     * lower-case and upper-case suffix 0, and so on through suffix 6.
     */
    public static final int resIdLowerA0 = 2131362255;
    /**
     * The lower-case suffix-1 column is fully consecutive: resIdLowerA1 is 2131362476, each
     * following letter adds one, and resIdLowerZ1 ends 25 higher at 2131362501.
     */
    public static final int resIdLowerA1 = 2131362476;
    public static final int resIdLowerA2 = 2131362854;
    public static final int resIdLowerA3 = 2131363335;
    public static final int resIdLowerA4 = 2131363899;
    public static final int resIdLowerA5 = 2131364145;
    public static final int resIdLowerA6 = 2131364455;

    public static final int resIdLowerB = 2131361893;
    public static final int resIdLowerB0 = 2131362284;
    public static final int resIdLowerB1 = 2131362477;
    public static final int resIdLowerB2 = 2131362855;
    public static final int resIdLowerB3 = 2131363340;
    public static final int resIdLowerB4 = 2131363901;
    /**
     * From resIdLowerB5 at 2131364171 the suffix-5 column climbs one per letter to resIdLowerM5 at
     * 2131364182. No constant takes 2131364183, and the run resumes at resIdLowerN5 (2131364184)
     * through resIdLowerS5 (2131364189).
     */
    public static final int resIdLowerB5 = 2131364171;
    public static final int resIdLowerB6 = 2131364459;

    public static final int resIdLowerC = 2131361896;
    public static final int resIdLowerC0 = 2131362286;
    public static final int resIdLowerC1 = 2131362478;
    public static final int resIdLowerC2 = 2131362863;
    public static final int resIdLowerC3 = 2131363407;
    public static final int resIdLowerC4 = 2131363902;
    public static final int resIdLowerC5 = 2131364172;
    public static final int resIdLowerC6 = 2131364462;

    public static final int resIdLowerD = 2131361897;
    public static final int resIdLowerD0 = 2131362287;
    public static final int resIdLowerD1 = 2131362479;
    public static final int resIdLowerD2 = 2131362864;
    public static final int resIdLowerD3 = 2131363408;
    public static final int resIdLowerD4 = 2131363903;
    public static final int resIdLowerD5 = 2131364173;
    public static final int resIdLowerD6 = 2131364465;

    public static final int resIdLowerE = 2131361898;
    public static final int resIdLowerE0 = 2131362288;
    public static final int resIdLowerE1 = 2131362480;
    public static final int resIdLowerE2 = 2131362865;
    public static final int resIdLowerE3 = 2131363409;
    public static final int resIdLowerE4 = 2131363904;
    public static final int resIdLowerE5 = 2131364174;
    public static final int resIdLowerE6 = 2131364477;

    public static final int resIdLowerF = 2131361899;
    public static final int resIdLowerF0 = 2131362312;
    public static final int resIdLowerF1 = 2131362481;
    public static final int resIdLowerF2 = 2131362866;
    public static final int resIdLowerF3 = 2131363416;
    public static final int resIdLowerF4 = 2131363905;
    public static final int resIdLowerF5 = 2131364175;
    public static final int resIdLowerF6 = 2131364479;

    public static final int resIdLowerG = 2131361902;
    public static final int resIdLowerG0 = 2131362313;
    public static final int resIdLowerG1 = 2131362482;
    public static final int resIdLowerG2 = 2131362869;
    public static final int resIdLowerG3 = 2131363418;
    public static final int resIdLowerG4 = 2131363911;
    public static final int resIdLowerG5 = 2131364176;
    public static final int resIdLowerG6 = 2131364480;

    public static final int resIdLowerH = 2131361905;
    public static final int resIdLowerH0 = 2131362314;
    public static final int resIdLowerH1 = 2131362483;
    public static final int resIdLowerH2 = 2131362872;
    public static final int resIdLowerH3 = 2131363420;
    public static final int resIdLowerH4 = 2131363948;
    public static final int resIdLowerH5 = 2131364177;
    public static final int resIdLowerH6 = 2131364481;

    public static final int resIdLowerI = 2131361906;
    public static final int resIdLowerI0 = 2131362315;
    public static final int resIdLowerI1 = 2131362484;
    public static final int resIdLowerI2 = 2131362873;
    public static final int resIdLowerI3 = 2131363421;
    public static final int resIdLowerI4 = 2131363960;
    public static final int resIdLowerI5 = 2131364178;
    public static final int resIdLowerI6 = 2131364482;

    public static final int resIdLowerJ = 2131361912;
    public static final int resIdLowerJ0 = 2131362316;
    public static final int resIdLowerJ1 = 2131362485;
    public static final int resIdLowerJ2 = 2131362899;
    public static final int resIdLowerJ3 = 2131363422;
    public static final int resIdLowerJ4 = 2131363961;
    public static final int resIdLowerJ5 = 2131364179;
    public static final int resIdLowerJ6 = 2131364483;

    public static final int resIdLowerK = 2131361915;
    public static final int resIdLowerK0 = 2131362317;
    public static final int resIdLowerK1 = 2131362486;
    public static final int resIdLowerK2 = 2131362901;
    public static final int resIdLowerK3 = 2131363423;
    public static final int resIdLowerK4 = 2131363964;
    public static final int resIdLowerK5 = 2131364180;
    public static final int resIdLowerK6 = 2131364484;

    public static final int resIdLowerL = 2131361921;
    public static final int resIdLowerL0 = 2131362342;
    public static final int resIdLowerL1 = 2131362487;
    public static final int resIdLowerL2 = 2131362909;
    public static final int resIdLowerL3 = 2131363475;
    public static final int resIdLowerL4 = 2131363973;
    public static final int resIdLowerL5 = 2131364181;
    public static final int resIdLowerL6 = 2131364485;

    /**
     * resIdLowerM, at 2131361957, is 36 above resIdLowerL at 2131361921, the largest step between
     * neighbouring lower-case base values.
     */
    public static final int resIdLowerM = 2131361957;
    public static final int resIdLowerM0 = 2131362343;
    public static final int resIdLowerM1 = 2131362488;
    public static final int resIdLowerM2 = 2131362918;
    public static final int resIdLowerM3 = 2131363476;
    public static final int resIdLowerM4 = 2131363988;
    public static final int resIdLowerM5 = 2131364182;
    public static final int resIdLowerM6 = 2131364486;

    public static final int resIdLowerN = 2131361958;
    public static final int resIdLowerN0 = 2131362361;
    public static final int resIdLowerN1 = 2131362489;
    public static final int resIdLowerN2 = 2131362929;
    public static final int resIdLowerN3 = 2131363477;
    public static final int resIdLowerN4 = 2131363989;
    public static final int resIdLowerN5 = 2131364184;
    public static final int resIdLowerN6 = 2131364503;

    public static final int resIdLowerO = 2131361959;
    public static final int resIdLowerO0 = 2131362362;
    public static final int resIdLowerO1 = 2131362490;
    public static final int resIdLowerO2 = 2131362930;
    public static final int resIdLowerO3 = 2131363478;
    public static final int resIdLowerO4 = 2131363992;
    public static final int resIdLowerO5 = 2131364185;
    public static final int resIdLowerO6 = 2131364504;

    public static final int resIdLowerP = 2131361961;
    public static final int resIdLowerP0 = 2131362363;
    public static final int resIdLowerP1 = 2131362491;
    public static final int resIdLowerP2 = 2131363000;
    public static final int resIdLowerP3 = 2131363479;
    public static final int resIdLowerP4 = 2131363996;
    public static final int resIdLowerP5 = 2131364186;
    public static final int resIdLowerP6 = 2131364505;

    public static final int resIdLowerQ = 2131361963;
    public static final int resIdLowerQ0 = 2131362365;
    public static final int resIdLowerQ1 = 2131362492;
    public static final int resIdLowerQ2 = 2131363001;
    public static final int resIdLowerQ3 = 2131363483;
    public static final int resIdLowerQ4 = 2131363997;
    public static final int resIdLowerQ5 = 2131364187;
    public static final int resIdLowerQ6 = 2131364512;

    public static final int resIdLowerR = 2131361969;
    public static final int resIdLowerR0 = 2131362366;
    public static final int resIdLowerR1 = 2131362493;
    public static final int resIdLowerR2 = 2131363002;
    public static final int resIdLowerR3 = 2131363484;
    public static final int resIdLowerR4 = 2131364002;
    public static final int resIdLowerR5 = 2131364188;
    public static final int resIdLowerR6 = 2131364513;

    public static final int resIdLowerS = 2131361971;
    public static final int resIdLowerS0 = 2131362368;
    public static final int resIdLowerS1 = 2131362494;
    public static final int resIdLowerS2 = 2131363009;
    public static final int resIdLowerS3 = 2131363510;
    public static final int resIdLowerS4 = 2131364003;
    public static final int resIdLowerS5 = 2131364189;
    public static final int resIdLowerS6 = 2131364530;

    /**
     * resIdLowerT0 at 2131362441 is 73 above resIdLowerS0 at 2131362368. From there the suffix-0
     * values of t through z are consecutive, ending at 2131362447.
     */
    public static final int resIdLowerT = 2131361972;
    public static final int resIdLowerT0 = 2131362441;
    public static final int resIdLowerT1 = 2131362495;
    public static final int resIdLowerT2 = 2131363010;
    public static final int resIdLowerT3 = 2131363511;
    public static final int resIdLowerT4 = 2131364004;
    public static final int resIdLowerT5 = 2131364214;
    public static final int resIdLowerT6 = 2131364532;

    public static final int resIdLowerU = 2131361973;
    public static final int resIdLowerU0 = 2131362442;
    public static final int resIdLowerU1 = 2131362496;
    public static final int resIdLowerU2 = 2131363011;
    public static final int resIdLowerU3 = 2131363512;
    public static final int resIdLowerU4 = 2131364006;
    public static final int resIdLowerU5 = 2131364215;
    public static final int resIdLowerU6 = 2131364533;

    public static final int resIdLowerV = 2131361974;
    public static final int resIdLowerV0 = 2131362443;
    public static final int resIdLowerV1 = 2131362497;
    public static final int resIdLowerV2 = 2131363012;
    public static final int resIdLowerV3 = 2131363520;
    public static final int resIdLowerV4 = 2131364011;
    public static final int resIdLowerV5 = 2131364221;
    public static final int resIdLowerV6 = 2131364534;

    public static final int resIdLowerW = 2131361995;
    public static final int resIdLowerW0 = 2131362444;
    public static final int resIdLowerW1 = 2131362498;
    public static final int resIdLowerW2 = 2131363018;
    public static final int resIdLowerW3 = 2131363525;
    public static final int resIdLowerW4 = 2131364014;
    public static final int resIdLowerW5 = 2131364240;
    public static final int resIdLowerW6 = 2131364535;

    public static final int resIdLowerX = 2131361999;
    public static final int resIdLowerX0 = 2131362445;
    public static final int resIdLowerX1 = 2131362499;
    public static final int resIdLowerX2 = 2131363019;
    public static final int resIdLowerX3 = 2131363526;
    public static final int resIdLowerX4 = 2131364015;
    public static final int resIdLowerX5 = 2131364241;
    public static final int resIdLowerX6 = 2131364536;

    public static final int resIdLowerY = 2131362000;
    public static final int resIdLowerY0 = 2131362446;
    public static final int resIdLowerY1 = 2131362500;
    public static final int resIdLowerY2 = 2131363020;
    public static final int resIdLowerY3 = 2131363527;
    public static final int resIdLowerY4 = 2131364016;
    public static final int resIdLowerY5 = 2131364247;
    public static final int resIdLowerY6 = 2131364537;

    /**
     * For the base names and for every suffix, each lower-case value sits below each upper-case
     * one. For example, resIdLowerZ at 2131362001 precedes resIdA at 2131362018, and resIdLowerZ3
     * at 2131363528 is one below resIdA3 at 2131363529.
     */
    public static final int resIdLowerZ = 2131362001;
    public static final int resIdLowerZ0 = 2131362447;
    public static final int resIdLowerZ1 = 2131362501;
    public static final int resIdLowerZ2 = 2131363028;
    public static final int resIdLowerZ3 = 2131363528;
    public static final int resIdLowerZ4 = 2131364022;
    public static final int resIdLowerZ5 = 2131364248;
    /**
     * resIdLowerZ6, at 2131364543, ends the lower-case suffix-6 run and is exactly one below
     * resIdA6 at 2131364544, so no integer value lies between the two columns at this point.
     */
    public static final int resIdLowerZ6 = 2131364543;

}
