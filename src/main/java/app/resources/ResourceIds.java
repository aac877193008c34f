/*
 * Holds a flat table of 149 public int constants that other code can refer to by name instead of
 * writing the raw numbers. Each constant is named after its own value, so the name and the number
 * agree and a reader can see the value at any place it is used. There is no shared mutable state,
 * no method and no call order to respect; the class only supplies values. Because every field is
 * static, final and set from an int literal, Java treats each one as a compile-time constant,
 * which lets callers use it in switch case labels and annotation values.
 */
package app.resources;

/**
 * Resource IDs.
 */
public final class ResourceIds {
  /**
   * Compile-time constants are copied into each class that reads them when that class is compiled,
   * so changing a value here does not reach already compiled callers until they are rebuilt as
   * well, and renaming a field breaks every caller that uses the old name.
   */
  public static final int resource2131887010 = 2131887010;

  public static final int resource2131887239 = 2131887239;

  public static final int resource2131887854 = 2131887854;

  /**
   * Declaration order carries no meaning: values are interleaved rather than sorted, for example
   * 2131887010, 2131887239 and 2131887854 come before 2131887011, so finding a neighbour or a
   * range needs a search by value, not by position in the file.
   */
  public static final int resource2131887011 = 2131887011;

  public static final int resource2131887240 = 2131887240;

  public static final int resource2131887858 = 2131887858;

  public static final int resource2131887012 = 2131887012;

  public static final int resource2131887241 = 2131887241;

  public static final int resource2131887869 = 2131887869;

  public static final int resource2131887018 = 2131887018;

  public static final int resource2131887242 = 2131887242;

  public static final int resource2131887875 = 2131887875;

  public static final int resource2131887020 = 2131887020;

  public static final int resource2131887243 = 2131887243;

  public static final int resource2131887876 = 2131887876;

  public static final int resource2131887021 = 2131887021;

  public static final int resource2131887244 = 2131887244;

  public static final int resource2131887877 = 2131887877;

  public static final int resource2131887022 = 2131887022;

  public static final int resource2131887245 = 2131887245;

  public static final int resource2131887885 = 2131887885;

  public static final int resource2131887023 = 2131887023;

  public static final int resource2131887246 = 2131887246;

  public static final int resource2131887890 = 2131887890;

  public static final int resource2131887024 = 2131887024;

  public static final int resource2131887247 = 2131887247;

  public static final int resource2131887900 = 2131887900;

  public static final int resource2131887026 = 2131887026;

  public static final int resource2131887248 = 2131887248;

  public static final int resource2131887903 = 2131887903;

  public static final int resource2131887027 = 2131887027;

  public static final int resource2131887249 = 2131887249;

  public static final int resource2131887904 = 2131887904;

  public static final int resource2131887028 = 2131887028;

  public static final int resource2131887250 = 2131887250;

  public static final int resource2131887905 = 2131887905;

  public static final int resource2131887029 = 2131887029;

  public static final int resource2131887251 = 2131887251;

  public static final int resource2131887906 = 2131887906;

  public static final int resource2131887030 = 2131887030;

  public static final int resource2131887252 = 2131887252;

  public static final int resource2131887925 = 2131887925;

  public static final int resource2131887031 = 2131887031;

  public static final int resource2131887253 = 2131887253;

  public static final int resource2131887926 = 2131887926;

  public static final int resource2131887032 = 2131887032;

  public static final int resource2131887254 = 2131887254;

  public static final int resource2131887961 = 2131887961;

  public static final int resource2131887033 = 2131887033;

  public static final int resource2131887255 = 2131887255;

  /**
   * Together with 2131888025 and 2131888026, declared a few fields below, this forms the top of
   * the range. The widest spread in the table is 2131888026 minus 2131886115, which is 1911, so
   * all values sit in a narrow band.
   */
  public static final int resource2131888024 = 2131888024;

  public static final int resource2131887034 = 2131887034;

  public static final int resource2131887256 = 2131887256;

  public static final int resource2131888025 = 2131888025;

  public static final int resource2131887035 = 2131887035;

  public static final int resource2131887257 = 2131887257;

  /**
   * Largest value declared, 2131888026, which still lies 2147483647 minus 2131888026, or 15595621,
   * below Integer.MAX_VALUE, so every literal fits an int, and adding an amount smaller than that
   * margin to any value here cannot overflow.
   */
  public static final int resource2131888026 = 2131888026;

  public static final int resource2131887039 = 2131887039;

  public static final int resource2131887549 = 2131887549;

  public static final int resource2131887040 = 2131887040;

  public static final int resource2131887550 = 2131887550;

  public static final int resource2131887041 = 2131887041;

  public static final int resource2131887588 = 2131887588;

  public static final int resource2131887050 = 2131887050;

  public static final int resource2131887589 = 2131887589;

  public static final int resource2131887051 = 2131887051;

  public static final int resource2131887590 = 2131887590;

  public static final int resource2131887055 = 2131887055;

  public static final int resource2131887591 = 2131887591;

  public static final int resource2131887056 = 2131887056;

  public static final int resource2131887627 = 2131887627;

  /**
   * Smallest value declared, 2131886115. A check that a number falls between the lowest and
   * highest values here would use this as its lower limit, but the band has gaps, for instance
   * 2131886116 is not declared, so a bound test alone does not prove the number is one of these
   * constants.
   */
  public static final int resource2131886115 = 2131886115;

  public static final int resource2131887084 = 2131887084;

  public static final int resource2131887628 = 2131887628;

  public static final int resource2131886121 = 2131886121;

  public static final int resource2131887085 = 2131887085;

  public static final int resource2131887629 = 2131887629;

  public static final int resource2131886124 = 2131886124;

  public static final int resource2131887086 = 2131887086;

  public static final int resource2131887630 = 2131887630;

  public static final int resource2131886125 = 2131886125;

  public static final int resource2131887165 = 2131887165;

  public static final int resource2131887718 = 2131887718;

  public static final int resource2131886163 = 2131886163;

  public static final int resource2131887173 = 2131887173;

  public static final int resource2131887719 = 2131887719;

  public static final int resource2131886257 = 2131886257;

  public static final int resource2131887174 = 2131887174;

  public static final int resource2131887720 = 2131887720;

  public static final int resource2131886258 = 2131886258;

  public static final int resource2131887175 = 2131887175;

  public static final int resource2131887721 = 2131887721;

  public static final int resource2131886271 = 2131886271;

  public static final int resource2131887176 = 2131887176;

  public static final int resource2131887768 = 2131887768;

  public static final int resource2131886274 = 2131886274;

  public static final int resource2131887177 = 2131887177;

  public static final int resource2131887769 = 2131887769;

  public static final int resource2131886275 = 2131886275;

  public static final int resource2131887178 = 2131887178;

  public static final int resource2131887770 = 2131887770;

  /**
   * From here downward the 2131886 values alternate with 2131887 values in groups of three, so
   * fields on nearby lines can differ by several hundred, as 2131887179 on the next field minus
   * this 2131886779 gives 400.
   */
  public static final int resource2131886779 = 2131886779;

  public static final int resource2131887179 = 2131887179;

  public static final int resource2131887771 = 2131887771;

  public static final int resource2131886780 = 2131886780;

  public static final int resource2131887180 = 2131887180;

  public static final int resource2131887772 = 2131887772;

  public static final int resource2131886813 = 2131886813;

  public static final int resource2131887181 = 2131887181;

  public static final int resource2131887773 = 2131887773;

  public static final int resource2131886815 = 2131886815;

  public static final int resource2131887182 = 2131887182;

  public static final int resource2131887774 = 2131887774;

  public static final int resource2131886816 = 2131886816;

  public static final int resource2131887183 = 2131887183;

  public static final int resource2131887775 = 2131887775;

  public static final int resource2131886827 = 2131886827;

  public static final int resource2131887184 = 2131887184;

  public static final int resource2131887776 = 2131887776;

  public static final int resource2131886863 = 2131886863;

  public static final int resource2131887185 = 2131887185;

  public static final int resource2131887777 = 2131887777;

  public static final int resource2131886864 = 2131886864;

  public static final int resource2131887186 = 2131887186;

  public static final int resource2131887778 = 2131887778;

  /**
   * A new constant that keeps the same pattern of name equal to value must use a number not
   * already declared, since Java accepts two fields with equal values and code comparing a number
   * against them could no longer tell which one was meant.
   */
  public static final int resource2131886873 = 2131886873;

  public static final int resource2131887231 = 2131887231;

  public static final int resource2131887779 = 2131887779;

  public static final int resource2131886874 = 2131886874;

  public static final int resource2131887232 = 2131887232;

  public static final int resource2131887780 = 2131887780;

  public static final int resource2131886875 = 2131886875;

  public static final int resource2131887233 = 2131887233;

  public static final int resource2131887781 = 2131887781;

  public static final int resource2131886876 = 2131886876;

  public static final int resource2131887234 = 2131887234;

  public static final int resource2131887783 = 2131887783;

  public static final int resource2131886879 = 2131886879;

  public static final int resource2131887235 = 2131887235;

  public static final int resource2131887784 = 2131887784;

  public static final int resource2131886983 = 2131886983;

  public static final int resource2131887236 = 2131887236;

  public static final int resource2131887785 = 2131887785;

  public static final int resource2131887007 = 2131887007;

  public static final int resource2131887237 = 2131887237;

  public static final int resource2131887786 = 2131887786;

  public static final int resource2131887009 = 2131887009;

  public static final int resource2131887238 = 2131887238;

  /**
   * The last field; the values declared in this class are all distinct, so a number read back from
   * elsewhere maps to at most one name here, for example 2131887835 maps only to this field.
   */
  public static final int resource2131887835 = 2131887835;
}
