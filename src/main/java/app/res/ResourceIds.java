/*
 * Holds fixed integer identifiers in two forms: scalar int constants with small values from 0 to
 * 0x40, and int arrays whose elements are all written as 0x0101xxxx or 0x7F04xxxx values. There
 * are no methods, so all behavior lives in the code that reads these fields. The scalars are
 * compile-time constants, so each reading class gets its own copy of the literal when it is
 * compiled. The arrays are real objects, created once when this class is initialized and then
 * shared by every reader. Many scalars share a value and some arrays repeat each other's contents,
 * so a value or a set of contents does not identify a single field.
 */
package app.res;

/**
 * Every field is static, so an instance would carry no state; new entries are added by declaring
 * another public static final field.
 */
public final class ResourceIds {
  /**
   * ID_A through ID_P count up by one from 1 to 16 (0x10), so this run starts at 1 rather than 0.
   * As compile-time constants, their literals are copied into each reading class, so editing a
   * value here reaches callers only after they are recompiled. Reading one of them never triggers
   * this class's static initialization.
   */
  public static final int ID_A = 0x00000001;
  public static final int ID_B = 0x00000002;
  public static final int ID_C = 0x00000003;
  public static final int ID_D = 0x00000004;
  public static final int ID_E = 0x00000005;
  public static final int ID_F = 0x00000006;
  public static final int ID_G = 0x00000007;
  public static final int ID_H = 0x00000008;
  public static final int ID_I = 0x00000009;
  public static final int ID_J = 0x0000000a;
  public static final int ID_K = 0x0000000b;
  public static final int ID_L = 0x0000000c;
  public static final int ID_M = 0x0000000d;
  public static final int ID_N = 0x0000000e;
  public static final int ID_O = 0x0000000f;
  public static final int ID_P = 0x00000010;
  /**
   * From here the values restart low and repeat earlier ones. ID_S and ID_W are both 3, the same
   * as ID_C, and ID_U through ID_Z run 0, 1, 3, 4, 5, 6 with no field holding 2. Two fields with
   * one value cannot both be case labels in one switch, because Java rejects duplicate labels at
   * compile time. A stored number also cannot be mapped back to a single field name.
   */
  public static final int ID_S = 0x00000003;
  public static final int ID_U = 0x00000000;
  public static final int ID_V = 0x00000001;
  public static final int ID_W = 0x00000003;
  public static final int ID_X = 0x00000004;
  public static final int ID_Y = 0x00000005;
  public static final int ID_Z = 0x00000006;
  /**
   * ID_n and ID_z are both 0 and ID_o is 1, so a zero is ambiguous among these two and ID_U.
   */
  public static final int ID_n = 0x00000000;
  public static final int ID_o = 0x00000001;
  public static final int ID_z = 0x00000000;
  /**
   * ID_A0 through ID_E0 run from 0x21 to 0x25 (33 to 37). ID_F0 then jumps to 0x27, so no field
   * holds 0x26, and ID_G0 and ID_H0 continue to 0x29 (41). A value computed as ID_A0 plus an
   * offset lands one short of the matching field from ID_F0 onward; for example, ID_A0 + 5 is 38,
   * but ID_F0 is 39.
   */
  public static final int ID_A0 = 0x00000021;
  public static final int ID_B0 = 0x00000022;
  public static final int ID_C0 = 0x00000023;
  public static final int ID_D0 = 0x00000024;
  public static final int ID_E0 = 0x00000025;
  public static final int ID_F0 = 0x00000027;
  public static final int ID_G0 = 0x00000028;
  public static final int ID_H0 = 0x00000029;
  /**
   * ID_J0 through ID_P0 are 0 through 6 with no gaps, a run of seven values.
   */
  public static final int ID_J0 = 0x00000000;
  public static final int ID_K0 = 0x00000001;
  public static final int ID_L0 = 0x00000002;
  public static final int ID_M0 = 0x00000003;
  public static final int ID_N0 = 0x00000004;
  public static final int ID_O0 = 0x00000005;
  public static final int ID_P0 = 0x00000006;
  /**
   * Two short zero-based runs: ID_S0 and ID_T0 are 0 and 1, and ID_V0, ID_W0 and ID_X0 are 0, 1
   * and 2.
   */
  public static final int ID_S0 = 0x00000000;
  public static final int ID_T0 = 0x00000001;
  public static final int ID_V0 = 0x00000000;
  public static final int ID_W0 = 0x00000001;
  public static final int ID_X0 = 0x00000002;
  /**
   * ID_a0 through ID_z0 count up with no gaps from 7 to 32 (0x20), twenty-six values. ID_A0,
   * declared earlier at 0x21, continues right after ID_z0. So the numbers 7 to 37 form one
   * unbroken range, even though its fields are declared in two places and out of numeric order.
   */
  public static final int ID_a0 = 0x00000007;
  public static final int ID_b0 = 0x00000008;
  public static final int ID_c0 = 0x00000009;
  public static final int ID_d0 = 0x0000000a;
  public static final int ID_e0 = 0x0000000b;
  public static final int ID_f0 = 0x0000000c;
  public static final int ID_g0 = 0x0000000d;
  public static final int ID_h0 = 0x0000000e;
  public static final int ID_i0 = 0x0000000f;
  public static final int ID_j0 = 0x00000010;
  public static final int ID_k0 = 0x00000011;
  public static final int ID_l0 = 0x00000012;
  public static final int ID_m0 = 0x00000013;
  public static final int ID_n0 = 0x00000014;
  public static final int ID_o0 = 0x00000015;
  public static final int ID_p0 = 0x00000016;
  public static final int ID_q0 = 0x00000017;
  public static final int ID_r0 = 0x00000018;
  public static final int ID_s0 = 0x00000019;
  public static final int ID_t0 = 0x0000001a;
  public static final int ID_u0 = 0x0000001b;
  public static final int ID_v0 = 0x0000001c;
  public static final int ID_w0 = 0x0000001d;
  public static final int ID_x0 = 0x0000001e;
  public static final int ID_y0 = 0x0000001f;
  public static final int ID_z0 = 0x00000020;
  /**
   * More zero-based runs of two or three: ID_m1/ID_n1 and ID_s1/ID_t1 are 0 and 1, ID_q1 is a lone
   * 0, and ID_x1, ID_y1 and ID_z1 are 0, 1 and 2.
   */
  public static final int ID_m1 = 0x00000000;
  public static final int ID_n1 = 0x00000001;
  public static final int ID_q1 = 0x00000000;
  public static final int ID_s1 = 0x00000000;
  public static final int ID_t1 = 0x00000001;
  public static final int ID_x1 = 0x00000000;
  public static final int ID_y1 = 0x00000001;
  public static final int ID_z1 = 0x00000002;
  /**
   * ID_R1 is a lone 0 with no neighbor in its run.
   */
  public static final int ID_R1 = 0x00000000;
  /**
   * ID_T1 through ID_j2 count from 0 to 16 with no gaps: the seven upper-case suffixes T1 to Z1
   * take 0 to 6, and the ten lower-case suffixes a2 to j2 take 7 to 16.
   */
  public static final int ID_T1 = 0x00000000;
  public static final int ID_U1 = 0x00000001;
  public static final int ID_V1 = 0x00000002;
  public static final int ID_W1 = 0x00000003;
  public static final int ID_X1 = 0x00000004;
  public static final int ID_Y1 = 0x00000005;
  public static final int ID_Z1 = 0x00000006;
  public static final int ID_a2 = 0x00000007;
  public static final int ID_b2 = 0x00000008;
  public static final int ID_c2 = 0x00000009;
  public static final int ID_d2 = 0x0000000a;
  public static final int ID_e2 = 0x0000000b;
  public static final int ID_f2 = 0x0000000c;
  public static final int ID_g2 = 0x0000000d;
  public static final int ID_h2 = 0x0000000e;
  public static final int ID_i2 = 0x0000000f;
  public static final int ID_j2 = 0x00000010;
  /**
   * ID_k2 jumps from 16 to 0x13 (19), so no field in this run holds 17 or 18, and ID_l2 continues
   * at 20.
   */
  public static final int ID_k2 = 0x00000013;
  public static final int ID_l2 = 0x00000014;
  /**
   * ID_n2, ID_o2 and ID_p2 are 0, 1 and 2.
   */
  public static final int ID_n2 = 0x00000000;
  public static final int ID_o2 = 0x00000001;
  public static final int ID_p2 = 0x00000002;
  /**
   * This run starts at 1 rather than 0 and skips 5. ID_r2 to ID_u2 are 1 to 4, then ID_v2 to ID_y2
   * are 6 to 9, so no field here holds 0 or 5.
   */
  public static final int ID_r2 = 0x00000001;
  public static final int ID_s2 = 0x00000002;
  public static final int ID_t2 = 0x00000003;
  public static final int ID_u2 = 0x00000004;
  public static final int ID_v2 = 0x00000006;
  public static final int ID_w2 = 0x00000007;
  public static final int ID_x2 = 0x00000008;
  public static final int ID_y2 = 0x00000009;
  /**
   * ID_A2 through ID_J2 are 0 through 9, ten consecutive values.
   */
  public static final int ID_A2 = 0x00000000;
  public static final int ID_B2 = 0x00000001;
  public static final int ID_C2 = 0x00000002;
  public static final int ID_D2 = 0x00000003;
  public static final int ID_E2 = 0x00000004;
  public static final int ID_F2 = 0x00000005;
  public static final int ID_G2 = 0x00000006;
  public static final int ID_H2 = 0x00000007;
  public static final int ID_I2 = 0x00000008;
  public static final int ID_J2 = 0x00000009;
  /**
   * ID_L2 to ID_R2 are 0 to 6. ID_S2 and ID_T2 then jump to 10 and 11 (0x0a, 0x0b), so 7, 8 and 9
   * have no field in this run.
   */
  public static final int ID_L2 = 0x00000000;
  public static final int ID_M2 = 0x00000001;
  public static final int ID_N2 = 0x00000002;
  public static final int ID_O2 = 0x00000003;
  public static final int ID_P2 = 0x00000004;
  public static final int ID_Q2 = 0x00000005;
  public static final int ID_R2 = 0x00000006;
  public static final int ID_S2 = 0x0000000a;
  public static final int ID_T2 = 0x0000000b;
  /**
   * Short zero-based groups: ID_V2/ID_W2, ID_Y2/ID_Z2 and ID_b3/ID_c3 are 0 and 1, while ID_e3 to
   * ID_g3, ID_i3 to ID_k3 and ID_n3 to ID_p3 are each 0, 1 and 2.
   */
  public static final int ID_V2 = 0x00000000;
  public static final int ID_W2 = 0x00000001;
  public static final int ID_Y2 = 0x00000000;
  public static final int ID_Z2 = 0x00000001;
  public static final int ID_b3 = 0x00000000;
  public static final int ID_c3 = 0x00000001;
  public static final int ID_e3 = 0x00000000;
  public static final int ID_f3 = 0x00000001;
  public static final int ID_g3 = 0x00000002;
  public static final int ID_i3 = 0x00000000;
  public static final int ID_j3 = 0x00000001;
  public static final int ID_k3 = 0x00000002;
  public static final int ID_n3 = 0x00000000;
  public static final int ID_o3 = 0x00000001;
  public static final int ID_p3 = 0x00000002;
  /**
   * ID_I3 and ID_O3 are single zeros.
   */
  public static final int ID_I3 = 0x00000000;
  public static final int ID_O3 = 0x00000000;
  /**
   * ID_R3 through ID_a4 are 0 through 9 with no gaps.
   */
  public static final int ID_R3 = 0x00000000;
  public static final int ID_S3 = 0x00000001;
  public static final int ID_T3 = 0x00000002;
  public static final int ID_U3 = 0x00000003;
  public static final int ID_V3 = 0x00000004;
  public static final int ID_W3 = 0x00000005;
  public static final int ID_X3 = 0x00000006;
  public static final int ID_Y3 = 0x00000007;
  public static final int ID_Z3 = 0x00000008;
  public static final int ID_a4 = 0x00000009;
  /**
   * ID_f4 through ID_m4 are 0 through 7 with no gaps.
   */
  public static final int ID_f4 = 0x00000000;
  public static final int ID_g4 = 0x00000001;
  public static final int ID_h4 = 0x00000002;
  public static final int ID_i4 = 0x00000003;
  public static final int ID_j4 = 0x00000004;
  public static final int ID_k4 = 0x00000005;
  public static final int ID_l4 = 0x00000006;
  public static final int ID_m4 = 0x00000007;
  /**
   * ID_x4 through ID_H4 count from 0 to 10 (0x0a) with no gaps.
   */
  public static final int ID_x4 = 0x00000000;
  public static final int ID_y4 = 0x00000001;
  public static final int ID_z4 = 0x00000002;
  public static final int ID_A4 = 0x00000003;
  public static final int ID_B4 = 0x00000004;
  public static final int ID_C4 = 0x00000005;
  public static final int ID_D4 = 0x00000006;
  public static final int ID_E4 = 0x00000007;
  public static final int ID_F4 = 0x00000008;
  public static final int ID_G4 = 0x00000009;
  public static final int ID_H4 = 0x0000000a;
  /**
   * After ID_H4 at 10 the step becomes two: ID_I4 is 12 and ID_J4 is 14, so no field here holds 11
   * or 13.
   */
  public static final int ID_I4 = 0x0000000c;
  public static final int ID_J4 = 0x0000000e;
  /**
   * ID_L4 is a single 0.
   */
  public static final int ID_L4 = 0x00000000;
  /**
   * ID_N4 through ID_P5 form the longest unbroken run here, 0 to 54 (0x36). The thirteen suffixes
   * N4 to Z4 take 0 to 12, a5 to z5 take 13 to 38 (0x26), and A5 to P5 take 39 to 54.
   */
  public static final int ID_N4 = 0x00000000;
  public static final int ID_O4 = 0x00000001;
  public static final int ID_P4 = 0x00000002;
  public static final int ID_Q4 = 0x00000003;
  public static final int ID_R4 = 0x00000004;
  public static final int ID_S4 = 0x00000005;
  public static final int ID_T4 = 0x00000006;
  public static final int ID_U4 = 0x00000007;
  public static final int ID_V4 = 0x00000008;
  public static final int ID_W4 = 0x00000009;
  public static final int ID_X4 = 0x0000000a;
  public static final int ID_Y4 = 0x0000000b;
  public static final int ID_Z4 = 0x0000000c;
  public static final int ID_a5 = 0x0000000d;
  public static final int ID_b5 = 0x0000000e;
  public static final int ID_c5 = 0x0000000f;
  public static final int ID_d5 = 0x00000010;
  public static final int ID_e5 = 0x00000011;
  public static final int ID_f5 = 0x00000012;
  public static final int ID_g5 = 0x00000013;
  public static final int ID_h5 = 0x00000014;
  public static final int ID_i5 = 0x00000015;
  public static final int ID_j5 = 0x00000016;
  public static final int ID_k5 = 0x00000017;
  public static final int ID_l5 = 0x00000018;
  public static final int ID_m5 = 0x00000019;
  public static final int ID_n5 = 0x0000001a;
  public static final int ID_o5 = 0x0000001b;
  public static final int ID_p5 = 0x0000001c;
  public static final int ID_q5 = 0x0000001d;
  public static final int ID_r5 = 0x0000001e;
  public static final int ID_s5 = 0x0000001f;
  public static final int ID_t5 = 0x00000020;
  public static final int ID_u5 = 0x00000021;
  public static final int ID_v5 = 0x00000022;
  public static final int ID_w5 = 0x00000023;
  public static final int ID_x5 = 0x00000024;
  public static final int ID_y5 = 0x00000025;
  public static final int ID_z5 = 0x00000026;
  public static final int ID_A5 = 0x00000027;
  public static final int ID_B5 = 0x00000028;
  public static final int ID_C5 = 0x00000029;
  public static final int ID_D5 = 0x0000002a;
  public static final int ID_E5 = 0x0000002b;
  public static final int ID_F5 = 0x0000002c;
  public static final int ID_G5 = 0x0000002d;
  public static final int ID_H5 = 0x0000002e;
  public static final int ID_I5 = 0x0000002f;
  public static final int ID_J5 = 0x00000030;
  public static final int ID_K5 = 0x00000031;
  public static final int ID_L5 = 0x00000032;
  public static final int ID_M5 = 0x00000033;
  public static final int ID_N5 = 0x00000034;
  public static final int ID_O5 = 0x00000035;
  public static final int ID_P5 = 0x00000036;
  /**
   * ID_Q5 jumps from 54 to 57 (0x39), so no field holds 55 or 56. The run then continues to ID_X5
   * at 64 (0x40), the largest scalar value declared in this class.
   */
  public static final int ID_Q5 = 0x00000039;
  public static final int ID_R5 = 0x0000003a;
  public static final int ID_S5 = 0x0000003b;
  public static final int ID_T5 = 0x0000003c;
  public static final int ID_U5 = 0x0000003d;
  public static final int ID_V5 = 0x0000003e;
  public static final int ID_W5 = 0x0000003f;
  public static final int ID_X5 = 0x00000040;
  /**
   * ID_Z5, ID_a6 and ID_b6 restart at 0, 1 and 2.
   */
  public static final int ID_Z5 = 0x00000000;
  public static final int ID_a6 = 0x00000001;
  public static final int ID_b6 = 0x00000002;
  /**
   * Every array is created by this class's static initializer, which runs on first initialization,
   * for example the first read of any array field; all arrays are allocated at that point. The
   * final modifier fixes only the reference, so a write to an element through any reader is seen
   * by every other reader. STYLEABLE_a has 29 elements in ascending order. Five of them
   * (0x7F04003F, 0x7F040046, 0x7F040186, 0x7F040307, 0x7F04036D) reappear in STYLEABLE_e.
   */
  public static final int[] STYLEABLE_a = new int[] {
    0x7F04003F, 0x7F040046, 0x7F040047, 0x7F0400D9,
    0x7F0400DA, 0x7F0400DB, 0x7F0400DC, 0x7F0400DD,
    0x7F0400DE, 0x7F040104, 0x7F040114, 0x7F040115, 0x7F04012D, 0x7F040186,
    0x7F04018D, 0x7F040193, 0x7F040194, 0x7F040197, 0x7F0401A4, 0x7F0401B6,
    0x7F040224, 0x7F040274, 0x7F0402A3, 0x7F0402AB, 0x7F0402AC, 0x7F040303,
    0x7F040307, 0x7F040361, 0x7F04036D
  };
  /**
   * One element, so index 0 is the only valid index; 0x010100B3 is also the first element of
   * STYLEABLE_h1 and STYLEABLE_L1.
   */
  public static final int[] STYLEABLE_b = new int[] {
    0x010100B3
  };
  /**
   * One element; 0x0101013F also appears in STYLEABLE_R (as its first element), STYLEABLE_c1,
   * STYLEABLE_d1, STYLEABLE_f1, STYLEABLE_M4 and STYLEABLE_d6.
   */
  public static final int[] STYLEABLE_c = new int[] {
    0x0101013F
  };
  /**
   * Empty, with length 0. A loop over it runs zero times, and any indexed read throws
   * ArrayIndexOutOfBoundsException, so code that reads it by position must check the length first.
   */
  public static final int[] STYLEABLE_d = new int[] {
  };
  /**
   * Six elements; all but 0x7F0400B3 also occur in STYLEABLE_a, in the same relative order but at
   * other indexes. For example, 0x7F040186 is index 3 here but index 13 in STYLEABLE_a.
   */
  public static final int[] STYLEABLE_e = new int[] {
    0x7F04003F, 0x7F040046, 0x7F0400B3, 0x7F040186, 0x7F040307, 0x7F04036D
  };
  public static final int[] STYLEABLE_f = new int[] {
    0x7F040141, 0x7F0401AA
  };
  /**
   * One 0x0101 value first, then seven ascending 0x7F04 values; 0x010100F2 also appears in
   * STYLEABLE_u4 and STYLEABLE_k6.
   */
  public static final int[] STYLEABLE_g = new int[] {
    0x010100F2, 0x7F040075, 0x7F040076, 0x7F040219,
    0x7F04021A, 0x7F040270, 0x7F0402DB, 0x7F0402DD
  };
  /**
   * Same six values in the same order as STYLEABLE_p4, but a separate object. The two compare
   * unequal with ==, equal with Arrays.equals, and a write into one leaves the other unchanged.
   */
  public static final int[] STYLEABLE_h = new int[] {
    0x0101011C, 0x01010194, 0x01010195, 0x01010196,
    0x0101030C, 0x0101030D
  };
  /**
   * Its second element, 0x01010199, is the first of STYLEABLE_j and the only one of STYLEABLE_q4,
   * so the same value sits at index 1 here and index 0 there.
   */
  public static final int[] STYLEABLE_i = new int[] {
    0x010100D0, 0x01010199
  };
  public static final int[] STYLEABLE_j = new int[] {
    0x01010199, 0x01010449, 0x0101044A, 0x0101044B
  };
  /**
   * Three 0x0101 values come before five 0x7F04 values. 0x7F04012D also occurs in STYLEABLE_a,
   * STYLEABLE_w, STYLEABLE_k1, STYLEABLE_o1, STYLEABLE_S1, STYLEABLE_z3, STYLEABLE_B3 and
   * STYLEABLE_e4, each time at its own index.
   */
  public static final int[] STYLEABLE_k = new int[] {
    0x010100D4, 0x0101048F, 0x01010540, 0x7F04012D,
    0x7F040142, 0x7F04020F, 0x7F040210, 0x7F0402FD
  };
  /**
   * Four elements running 0x7F0402F7, F8, FA, FB. 0x7F0402F9 is absent here but is present in
   * STYLEABLE_K2.
   */
  public static final int[] STYLEABLE_l = new int[] {
    0x7F0402F7, 0x7F0402F8, 0x7F0402FA, 0x7F0402FB
  };
  /**
   * Two consecutive values, so index 1 equals index 0 plus one.
   */
  public static final int[] STYLEABLE_m = new int[] {
    0x7F04020D, 0x7F04020E
  };
  public static final int[] STYLEABLE_p = new int[] {
    0x01010119, 0x7F0402EE, 0x7F04035F, 0x7F040360
  };
  /**
   * The three 0x7F04 values here, 0x7F04035B to 0x7F04035D, fit between the 0x7F04035A and
   * 0x7F04035E held by STYLEABLE_c4. STYLEABLE_p carries the next two, 0x7F04035F and 0x7F040360.
   */
  public static final int[] STYLEABLE_q = new int[] {
    0x01010142, 0x7F04035B, 0x7F04035C, 0x7F04035D
  };
  /**
   * Seven elements, all 0x0101 values. 0x01010034 is also the first element of STYLEABLE_s,
   * STYLEABLE_T, STYLEABLE_Y5, STYLEABLE_d6 and STYLEABLE_h3.
   */
  public static final int[] STYLEABLE_r = new int[] {
    0x01010034, 0x0101016D, 0x0101016E, 0x0101016F,
    0x01010170, 0x01010392, 0x01010393
  };
  /**
   * Twenty-one elements. It contains the four 0x7F04 values that end STYLEABLE_w4 (0x7F040172,
   * 0x7F04017B, 0x7F04032F, 0x7F04034B) in the same order, but here other values sit between them.
   */
  public static final int[] STYLEABLE_s = new int[] {
    0x01010034, 0x7F040039, 0x7F04003A, 0x7F04003B,
    0x7F04003C, 0x7F04003D, 0x7F04011D, 0x7F04011E,
    0x7F04011F, 0x7F040120, 0x7F040122, 0x7F040123,
    0x7F040124, 0x7F040125, 0x7F04015C, 0x7F040172,
    0x7F04017B, 0x7F0401CD, 0x7F040212, 0x7F04032F,
    0x7F04034B
  };
  /**
   * More than a hundred ascending elements, with two 0x0101 values first. It runs 0x7F040000 to
   * 0x7F04000C and then continues at 0x7F04000E, so it cannot be rebuilt as a plain numeric range;
   * the missing 0x7F04000D appears in STYLEABLE_r3.
   */
  public static final int[] STYLEABLE_t = new int[] {
    0x01010057, 0x010100AE, 0x7F040000, 0x7F040001,
    0x7F040002, 0x7F040003, 0x7F040004, 0x7F040005,
    0x7F040006, 0x7F040007, 0x7F040008, 0x7F040009,
    0x7F04000A, 0x7F04000B, 0x7F04000C, 0x7F04000E,
    0x7F04000F, 0x7F040010, 0x7F040011, 0x7F040012,
    0x7F040013, 0x7F040014, 0x7F040015, 0x7F040016,
    0x7F040017, 0x7F040018, 0x7F040019, 0x7F04001A,
    0x7F04001B, 0x7F04001C, 0x7F04001D, 0x7F04001E,
    0x7F04001F, 0x7F040020, 0x7F040025, 0x7F040027,
    0x7F040028, 0x7F040029, 0x7F04002A, 0x7F040038,
    0x7F04005D, 0x7F04006E, 0x7F04006F, 0x7F040070,
    0x7F040071, 0x7F040072, 0x7F040078, 0x7F040079,
    0x7F040085, 0x7F04008E, 0x7F0400BB, 0x7F0400BC,
    0x7F0400BD, 0x7F0400BE, 0x7F0400BF, 0x7F0400C0,
    0x7F0400C1, 0x7F0400C8, 0x7F0400C9, 0x7F0400D0,
    0x7F0400E8, 0x7F040111, 0x7F040112, 0x7F040113,
    0x7F040116, 0x7F040118, 0x7F040127, 0x7F040128,
    0x7F04012A, 0x7F04012B, 0x7F04012C, 0x7F040193,
    0x7F0401A2, 0x7F040215, 0x7F040216, 0x7F040217,
    0x7F040218, 0x7F04021B, 0x7F04021C, 0x7F04021D,
    0x7F04021E, 0x7F04021F, 0x7F040220, 0x7F040221,
    0x7F040222, 0x7F040223, 0x7F04028C, 0x7F04028D,
    0x7F04028E, 0x7F0402A2, 0x7F0402A4, 0x7F0402B0,
    0x7F0402B2, 0x7F0402B3, 0x7F0402B4, 0x7F0402C5,
    0x7F0402C8, 0x7F0402C9, 0x7F0402CA, 0x7F0402E7,
    0x7F0402E8, 0x7F04030E, 0x7F04033A, 0x7F04033C,
    0x7F04033D, 0x7F04033E, 0x7F040340, 0x7F040341,
    0x7F040342, 0x7F040343, 0x7F040346, 0x7F040347,
    0x7F04036F, 0x7F040370, 0x7F040371, 0x7F040372,
    0x7F04038E, 0x7F040397, 0x7F040398, 0x7F040399,
    0x7F04039A, 0x7F04039B, 0x7F04039C, 0x7F04039D,
    0x7F04039E, 0x7F04039F, 0x7F0403A0
  };
  public static final int[] STYLEABLE_u = new int[] {
    0x7F040040, 0x7F04004A, 0x7F04004C, 0x7F040195,
    0x7F040245, 0x7F04027A, 0x7F04038D
  };
  /**
   * Nine elements; 0x7F040379 here also appears in STYLEABLE_c4.
   */
  public static final int[] STYLEABLE_v = new int[] {
    0x01010139, 0x7F04018B, 0x7F0401A5, 0x7F040251,
    0x7F0402D4, 0x7F0402D6, 0x7F040379, 0x7F04037C,
    0x7F04037E
  };
  /**
   * Eleven elements. The last three (0x7F040285, 0x7F040287, 0x7F040288) also occur together in
   * STYLEABLE_y and STYLEABLE_D1, where 0x7F04028B follows them.
   */
  public static final int[] STYLEABLE_w = new int[] {
    0x7F040048, 0x7F04012D, 0x7F04014E, 0x7F04014F,
    0x7F040150, 0x7F040151, 0x7F040152, 0x7F04018E,
    0x7F040285, 0x7F040287, 0x7F040288
  };
  public static final int[] STYLEABLE_x = new int[] {
    0x7F0401B1
  };
  /**
   * Eighteen elements. Indexes 12 to 15 hold exactly the four values of STYLEABLE_D1, so element i
   * of STYLEABLE_D1 equals element i + 12 here; for example, 0x7F04028B is index 3 there and index
   * 15 here.
   */
  public static final int[] STYLEABLE_y = new int[] {
    0x0101011F, 0x01010440, 0x7F040048, 0x7F040053,
    0x7F040054, 0x7F040055, 0x7F040056, 0x7F040057,
    0x7F040059, 0x7F04005A, 0x7F04005B, 0x7F040181,
    0x7F040285, 0x7F040287, 0x7F040288, 0x7F04028B,
    0x7F0402CE, 0x7F0402D1
  };
  public static final int[] STYLEABLE_Q = new int[] {
    0x7F04002B
  };
  /**
   * Thirteen elements. It has 0x7F0400DF, E0, E2, E3 and E5, while STYLEABLE_b4 has that whole run
   * including E1 and E4.
   */
  public static final int[] STYLEABLE_R = new int[] {
    0x0101013F, 0x01010140, 0x7F04007C, 0x7F04007D,
    0x7F04007E, 0x7F040080, 0x7F040081, 0x7F040082,
    0x7F0400DF, 0x7F0400E0, 0x7F0400E2, 0x7F0400E3,
    0x7F0400E5
  };
  /**
   * Forty-two elements: seven ascending 0x0101 values, then the 0x7F04 values, ending with
   * 0x7F040348 and 0x7F04034C.
   */
  public static final int[] STYLEABLE_T = new int[] {
    0x01010034, 0x01010095, 0x01010098, 0x010100AB,
    0x0101011F, 0x0101014F, 0x010101E5, 0x7F040088,
    0x7F040089, 0x7F04008C, 0x7F04008D, 0x7F04008F,
    0x7F040090, 0x7F040091, 0x7F040093, 0x7F040094,
    0x7F040095, 0x7F040096, 0x7F040097, 0x7F040098,
    0x7F040099, 0x7F04009E, 0x7F04009F, 0x7F0400A0,
    0x7F0400A2, 0x7F0400AC, 0x7F0400AD, 0x7F0400AE,
    0x7F0400AF, 0x7F0400B0, 0x7F0400B1, 0x7F0400B2,
    0x7F040139, 0x7F04018C, 0x7F040198, 0x7F04019C,
    0x7F0402BB, 0x7F0402CE, 0x7F0402D1, 0x7F0402D8,
    0x7F040348, 0x7F04034C
  };
  /**
   * Seven elements. 0x7F0402CB and 0x7F0402DF also occur in STYLEABLE_m2, at indexes 1 and 2 there
   * and 4 and 6 here.
   */
  public static final int[] STYLEABLE_I0 = new int[] {
    0x7F040087, 0x7F04009A, 0x7F04009B, 0x7F04009C,
    0x7F0402CB, 0x7F0402DE, 0x7F0402DF
  };
  public static final int[] STYLEABLE_Q0 = new int[] {
    0x7F0401A6, 0x7F0401A8, 0x7F0401A9
  };
  public static final int[] STYLEABLE_R0 = new int[] {
    0x7F0400A8, 0x7F0400AB
  };
  /**
   * Three elements; 0x7F04023D is also the only element of STYLEABLE_H3.
   */
  public static final int[] STYLEABLE_U0 = new int[] {
    0x7F0400A9, 0x7F04023D, 0x7F0402CC
  };
  /**
   * Twenty elements; 0x7F040361 also occurs in STYLEABLE_a and STYLEABLE_c6.
   */
  public static final int[] STYLEABLE_Y0 = new int[] {
    0x7F0400B7, 0x7F0400B8, 0x7F0400E6, 0x7F040144,
    0x7F040145, 0x7F040146, 0x7F040147, 0x7F040148,
    0x7F040149, 0x7F04014A, 0x7F04014D, 0x7F04017D,
    0x7F040249, 0x7F0402C0, 0x7F0402C2, 0x7F0402FE,
    0x7F040361, 0x7F040363, 0x7F040364, 0x7F04036E
  };
  public static final int[] STYLEABLE_Z0 = new int[] {
    0x7F0401D5, 0x7F0401D6
  };
  /**
   * Five elements; its first, 0x010101A5, is also the first of STYLEABLE_B1.
   */
  public static final int[] STYLEABLE_a1 = new int[] {
    0x010101A5, 0x0101031F, 0x01010647, 0x7F04002C,
    0x7F0401C9
  };
  /**
   * Four elements; 0x7F04007A is also the first element of STYLEABLE_U2 and STYLEABLE_X2.
   */
  public static final int[] STYLEABLE_b1 = new int[] {
    0x01010107, 0x7F040073, 0x7F04007A, 0x7F04007B
  };
  /**
   * Mostly a long ascending block from 0x7F0401D7 upward. The block has no 0x7F040201, which sits
   * in STYLEABLE_h1, and no 0x7F04016B earlier on. It ends with 0x7F04038F, which STYLEABLE_f1
   * does not have.
   */
  public static final int[] STYLEABLE_c1 = new int[] {
    0x010100C4, 0x010100D0, 0x010100DC, 0x010100F4,
    0x010100F5, 0x010100F7, 0x010100F8, 0x010100F9,
    0x010100FA, 0x0101011F, 0x01010120, 0x0101013F,
    0x01010140, 0x0101031F, 0x01010320, 0x01010321,
    0x01010322, 0x01010323, 0x01010324, 0x01010325,
    0x01010326, 0x01010327, 0x01010328, 0x010103B5,
    0x010103B6, 0x010103FA, 0x01010440, 0x7F040030,
    0x7F04004E, 0x7F04004F, 0x7F040050, 0x7F040084,
    0x7F0400D5, 0x7F04011C, 0x7F04015E, 0x7F04015F,
    0x7F040160, 0x7F040161, 0x7F040162, 0x7F040163,
    0x7F040164, 0x7F040165, 0x7F040166, 0x7F040167,
    0x7F040168, 0x7F040169, 0x7F04016A, 0x7F04016C,
    0x7F04016D, 0x7F04016E, 0x7F04016F, 0x7F040170,
    0x7F0401D7, 0x7F0401D8, 0x7F0401D9, 0x7F0401DA,
    0x7F0401DB, 0x7F0401DC, 0x7F0401DD, 0x7F0401DE,
    0x7F0401DF, 0x7F0401E0, 0x7F0401E1, 0x7F0401E2,
    0x7F0401E3, 0x7F0401E4, 0x7F0401E5, 0x7F0401E6,
    0x7F0401E7, 0x7F0401E8, 0x7F0401E9, 0x7F0401EA,
    0x7F0401EB, 0x7F0401EC, 0x7F0401ED, 0x7F0401EE,
    0x7F0401EF, 0x7F0401F0, 0x7F0401F1, 0x7F0401F2,
    0x7F0401F3, 0x7F0401F4, 0x7F0401F5, 0x7F0401F6,
    0x7F0401F7, 0x7F0401F8, 0x7F0401F9, 0x7F0401FA,
    0x7F0401FB, 0x7F0401FC, 0x7F0401FD, 0x7F0401FE,
    0x7F0401FF, 0x7F040200, 0x7F040202, 0x7F040203,
    0x7F040204, 0x7F040205, 0x7F040206, 0x7F040207,
    0x7F040208, 0x7F040209, 0x7F04026A, 0x7F04026B,
    0x7F040294, 0x7F04029B, 0x7F040382, 0x7F040384,
    0x7F04038F
  };
  /**
   * Shares most of the 0x7F0401D7 block with STYLEABLE_c1. It also has 0x7F0401CF before that
   * block, a value found in STYLEABLE_w3, and it ends at 0x7F04020C.
   */
  public static final int[] STYLEABLE_d1 = new int[] {
    0x010100C4, 0x010100D5, 0x010100D6, 0x010100D7,
    0x010100D8, 0x010100D9, 0x010100DC, 0x0101011F,
    0x01010120, 0x0101013F, 0x01010140, 0x010103B3,
    0x010103B4, 0x01010440, 0x7F04004E, 0x7F04004F,
    0x7F040050, 0x7F040084, 0x7F0400D2, 0x7F0400D5,
    0x7F04015E, 0x7F04015F, 0x7F040160, 0x7F040161,
    0x7F040162, 0x7F040163, 0x7F040164, 0x7F040165,
    0x7F040166, 0x7F040167, 0x7F040168, 0x7F040169,
    0x7F04016A, 0x7F04016C, 0x7F04016D, 0x7F04016E,
    0x7F04016F, 0x7F040170, 0x7F0401CF, 0x7F0401D7,
    0x7F0401D8, 0x7F0401D9, 0x7F0401DA, 0x7F0401DB,
    0x7F0401DC, 0x7F0401DD, 0x7F0401DE, 0x7F0401DF,
    0x7F0401E0, 0x7F0401E1, 0x7F0401E2, 0x7F0401E3,
    0x7F0401E4, 0x7F0401E5, 0x7F0401E6, 0x7F0401E7,
    0x7F0401E8, 0x7F0401E9, 0x7F0401EA, 0x7F0401EB,
    0x7F0401EC, 0x7F0401ED, 0x7F0401EE, 0x7F0401EF,
    0x7F0401F0, 0x7F0401F1, 0x7F0401F2, 0x7F0401F3,
    0x7F0401F4, 0x7F0401F5, 0x7F0401F6, 0x7F0401F7,
    0x7F0401F8, 0x7F0401F9, 0x7F0401FA, 0x7F0401FB,
    0x7F0401FC, 0x7F0401FD, 0x7F0401FE, 0x7F0401FF,
    0x7F040200, 0x7F040202, 0x7F040203, 0x7F040204,
    0x7F040205, 0x7F040206, 0x7F040207, 0x7F040208,
    0x7F040209, 0x7F04020C
  };
  public static final int[] STYLEABLE_e1 = new int[] {
    0x7F0400D7, 0x7F0402A0
  };
  /**
   * Like STYLEABLE_c1 but with 0x010101B5, 0x010101B6 and 0x7F040110 added, so shared values sit
   * at shifted indexes. For example, 0x7F040030 is index 27 in STYLEABLE_c1 and index 29 here, so
   * an index valid for one of these arrays cannot be reused for the other.
   */
  public static final int[] STYLEABLE_f1 = new int[] {
    0x010100C4, 0x010100D0, 0x010100DC, 0x010100F4,
    0x010100F5, 0x010100F7, 0x010100F8, 0x010100F9,
    0x010100FA, 0x0101011F, 0x01010120, 0x0101013F,
    0x01010140, 0x010101B5, 0x010101B6, 0x0101031F,
    0x01010320, 0x01010321, 0x01010322, 0x01010323,
    0x01010324, 0x01010325, 0x01010326, 0x01010327,
    0x01010328, 0x010103B5, 0x010103B6, 0x010103FA,
    0x01010440, 0x7F040030, 0x7F04004E, 0x7F04004F,
    0x7F040050, 0x7F040084, 0x7F0400D5, 0x7F040110,
    0x7F04011C, 0x7F04015E, 0x7F04015F, 0x7F040160,
    0x7F040161, 0x7F040162, 0x7F040163, 0x7F040164,
    0x7F040165, 0x7F040166, 0x7F040167, 0x7F040168,
    0x7F040169, 0x7F04016A, 0x7F04016C, 0x7F04016D,
    0x7F04016E, 0x7F04016F, 0x7F040170, 0x7F0401D7,
    0x7F0401D8, 0x7F0401D9, 0x7F0401DA, 0x7F0401DB,
    0x7F0401DC, 0x7F0401DD, 0x7F0401DE, 0x7F0401DF,
    0x7F0401E0, 0x7F0401E1, 0x7F0401E2, 0x7F0401E3,
    0x7F0401E4, 0x7F0401E5, 0x7F0401E6, 0x7F0401E7,
    0x7F0401E8, 0x7F0401E9, 0x7F0401EA, 0x7F0401EB,
    0x7F0401EC, 0x7F0401ED, 0x7F0401EE, 0x7F0401EF,
    0x7F0401F0, 0x7F0401F1, 0x7F0401F2, 0x7F0401F3,
    0x7F0401F4, 0x7F0401F5, 0x7F0401F6, 0x7F0401F7,
    0x7F0401F8, 0x7F0401F9, 0x7F0401FA, 0x7F0401FB,
    0x7F0401FC, 0x7F0401FD, 0x7F0401FE, 0x7F0401FF,
    0x7F040200, 0x7F040202, 0x7F040203, 0x7F040204,
    0x7F040205, 0x7F040206, 0x7F040207, 0x7F040208,
    0x7F040209, 0x7F04026A, 0x7F04026B, 0x7F040294,
    0x7F04029B, 0x7F040382, 0x7F040384
  };
  public static final int[] STYLEABLE_g1 = new int[] {
    0x7F0401C8, 0x7F0402FC
  };
  /**
   * Seven elements; 0x7F040201 here is the value the long blocks in STYLEABLE_c1, STYLEABLE_d1,
   * STYLEABLE_f1 and STYLEABLE_J1 leave out.
   */
  public static final int[] STYLEABLE_h1 = new int[] {
    0x010100B3, 0x7F0401D2, 0x7F0401D3, 0x7F0401D4,
    0x7F040201, 0x7F04020A, 0x7F04020B
  };
  /**
   * After 0x7F040037 it holds 0x7F0400FE to 0x7F040106 except 0x7F040104, which appears in
   * STYLEABLE_a instead.
   */
  public static final int[] STYLEABLE_i1 = new int[] {
    0x7F040037, 0x7F0400FE, 0x7F0400FF, 0x7F040100,
    0x7F040101, 0x7F040102, 0x7F040103, 0x7F040105,
    0x7F040106
  };
  public static final int[] STYLEABLE_j1 = new int[] {
    0x7F040035, 0x7F040036, 0x7F04004D, 0x7F0400BA,
    0x7F040121, 0x7F040180, 0x7F0402E6, 0x7F04034F
  };
  /**
   * Six elements ending 0x7F0402D8, 0x7F0402DC; 0x7F0402D8 also occurs in STYLEABLE_T and
   * STYLEABLE_o1.
   */
  public static final int[] STYLEABLE_k1 = new int[] {
    0x7F0400B6, 0x7F04012D, 0x7F04014B, 0x7F04018C,
    0x7F0402D8, 0x7F0402DC
  };
  public static final int[] STYLEABLE_l1 = new int[] {
    0x7F040051, 0x7F040052
  };
  public static final int[] STYLEABLE_o1 = new int[] {
    0x0101000E, 0x7F040048, 0x7F040049, 0x7F04005C,
    0x7F04012D, 0x7F040139, 0x7F040153, 0x7F040154,
    0x7F04018C, 0x7F040196, 0x7F040248, 0x7F0402A9,
    0x7F0402BB, 0x7F0402CE, 0x7F0402D1, 0x7F0402D8,
    0x7F04038A
  };
  /**
   * Its only element, 0x7F040051, is the first element of STYLEABLE_l1.
   */
  public static final int[] STYLEABLE_p1 = new int[] {
    0x7F040051
  };
  public static final int[] STYLEABLE_r1 = new int[] {
    0x7F0401BF, 0x7F040213
  };
  /**
   * Seven consecutive values, so element i equals 0x7F040173 + i; for example, index 6 is
   * 0x7F040179.
   */
  public static final int[] STYLEABLE_u1 = new int[] {
    0x7F040173, 0x7F040174, 0x7F040175, 0x7F040176,
    0x7F040177, 0x7F040178, 0x7F040179
  };
  /**
   * Ten elements. Its 0x7F040171 and 0x7F04017A to 0x7F04017C lie just outside the consecutive run
   * in STYLEABLE_u1.
   */
  public static final int[] STYLEABLE_v1 = new int[] {
    0x01010532, 0x01010533, 0x0101053F, 0x0101056F,
    0x01010570, 0x7F040171, 0x7F04017A, 0x7F04017B,
    0x7F04017C, 0x7F040389
  };
  public static final int[] STYLEABLE_w1 = new int[] {
    0x01010109, 0x01010200, 0x7F04017E
  };
  public static final int[] STYLEABLE_A1 = new int[] {
    0x0101019D, 0x0101019E, 0x010101A1, 0x010101A2,
    0x010101A3, 0x010101A4, 0x01010201, 0x0101020B,
    0x01010510, 0x01010511, 0x01010512, 0x01010513
  };
  public static final int[] STYLEABLE_B1 = new int[] {
    0x010101A5, 0x01010514
  };
  public static final int[] STYLEABLE_C1 = new int[] {
    0x7F04002E, 0x7F04006D, 0x7F0400E7, 0x7F0400FB,
    0x7F040283, 0x7F0402BC, 0x7F0402BD, 0x7F0402BE,
    0x7F040391
  };
  public static final int[] STYLEABLE_D1 = new int[] {
    0x7F040285, 0x7F040287, 0x7F040288, 0x7F04028B
  };
  /**
   * Eighteen elements. Indexes 1 to 11 match STYLEABLE_e6 element for element, so index i there is
   * index i + 1 here.
   */
  public static final int[] STYLEABLE_E1 = new int[] {
    0x0101031F, 0x01010320, 0x01010321, 0x01010322,
    0x01010323, 0x01010324, 0x01010325, 0x01010326,
    0x01010327, 0x01010328, 0x010103FA, 0x01010440,
    0x7F0400FD, 0x7F04017F, 0x7F04026A, 0x7F04026C,
    0x7F040382, 0x7F040384
  };
  /**
   * The first sixteen elements match STYLEABLE_H1. This array then ends 0x7F040393 to 0x7F040396,
   * while STYLEABLE_H1 ends 0x7F040392 to 0x7F040395, so index 16 holds 0x7F040393 here but
   * 0x7F040392 there.
   */
  public static final int[] STYLEABLE_F1 = new int[] {
    0x0101031F, 0x01010322, 0x01010323, 0x01010324,
    0x01010325, 0x01010326, 0x01010327, 0x01010328,
    0x010103FA, 0x01010440, 0x7F0400FD, 0x7F04017F,
    0x7F04026A, 0x7F04026C, 0x7F040382, 0x7F040384,
    0x7F040393, 0x7F040394, 0x7F040395, 0x7F040396
  };
  public static final int[] STYLEABLE_G1 = new int[] {
    0x7F0400FD, 0x7F04011C, 0x7F04017F, 0x7F0401C6,
    0x7F04026C, 0x7F040294, 0x7F040296, 0x7F040297,
    0x7F040298, 0x7F040299, 0x7F0402E0, 0x7F040382
  };
  public static final int[] STYLEABLE_H1 = new int[] {
    0x0101031F, 0x01010322, 0x01010323, 0x01010324,
    0x01010325, 0x01010326, 0x01010327, 0x01010328,
    0x010103FA, 0x01010440, 0x7F0400FD, 0x7F04017F,
    0x7F04026A, 0x7F04026C, 0x7F040382, 0x7F040384,
    0x7F040392, 0x7F040393, 0x7F040394, 0x7F040395
  };
  public static final int[] STYLEABLE_I1 = new int[] {
    0x7F04017F, 0x7F04026C, 0x7F04026D, 0x7F04026E,
    0x7F04027C, 0x7F04027E, 0x7F04027F, 0x7F040386,
    0x7F040387, 0x7F040388
  };
  /**
   * Shares the 0x7F0401D7 block but has no 0x7F0401F6, which appears in STYLEABLE_G3, so every
   * later value sits one index earlier than a gapless run would put it.
   */
  public static final int[] STYLEABLE_J1 = new int[] {
    0x010100C4, 0x010100F4, 0x010100F5, 0x010100F7,
    0x010100F8, 0x010100F9, 0x010100FA, 0x010103B5,
    0x010103B6, 0x7F04004E, 0x7F04004F, 0x7F040050,
    0x7F040084, 0x7F0400D5, 0x7F0401D7, 0x7F0401D8,
    0x7F0401D9, 0x7F0401DA, 0x7F0401DB, 0x7F0401DC,
    0x7F0401DD, 0x7F0401DE, 0x7F0401DF, 0x7F0401E0,
    0x7F0401E1, 0x7F0401E2, 0x7F0401E3, 0x7F0401E4,
    0x7F0401E5, 0x7F0401E6, 0x7F0401E7, 0x7F0401E8,
    0x7F0401E9, 0x7F0401EA, 0x7F0401EB, 0x7F0401EC,
    0x7F0401ED, 0x7F0401EE, 0x7F0401EF, 0x7F0401F0,
    0x7F0401F1, 0x7F0401F2, 0x7F0401F3, 0x7F0401F4,
    0x7F0401F5, 0x7F0401F7, 0x7F0401F8, 0x7F0401F9,
    0x7F0401FA, 0x7F0401FB, 0x7F0401FC, 0x7F0401FD,
    0x7F0401FE, 0x7F0401FF, 0x7F040200, 0x7F040202,
    0x7F040203, 0x7F040204, 0x7F040205, 0x7F040206,
    0x7F040207, 0x7F040208, 0x7F040209, 0x7F040246,
    0x7F04024B, 0x7F040250, 0x7F040254
  };
  /**
   * Nine elements; 0x010100AF is also the first element of STYLEABLE_c6.
   */
  public static final int[] STYLEABLE_K1 = new int[] {
    0x010100AF, 0x010100C4, 0x01010126, 0x01010127,
    0x01010128, 0x7F040115, 0x7F040117, 0x7F04024D,
    0x7F0402D7
  };
  public static final int[] STYLEABLE_L1 = new int[] {
    0x010100B3, 0x010100F4, 0x010100F5, 0x01010181
  };
  public static final int[] STYLEABLE_M1 = new int[] {
    0x7F0401A3, 0x7F0401A7
  };
  public static final int[] STYLEABLE_N1 = new int[] {
    0x010102AC, 0x010102AD
  };
  /**
   * Four consecutive values, so element i equals 0x7F040041 + i.
   */
  public static final int[] STYLEABLE_O1 = new int[] {
    0x7F040041, 0x7F040042, 0x7F040043, 0x7F040044
  };
  /**
   * Five consecutive values, 0x7F040226 through 0x7F04022A.
   */
  public static final int[] STYLEABLE_P1 = new int[] {
    0x7F040226, 0x7F040227, 0x7F040228, 0x7F040229,
    0x7F04022A
  };
  /**
   * Its only element, 0x01010220, also occurs in STYLEABLE_P3.
   */
  public static final int[] STYLEABLE_Q1 = new int[] {
    0x01010220
  };
  public static final int[] STYLEABLE_S1 = new int[] {
    0x010100D4, 0x010101B7, 0x010101B8, 0x010101B9,
    0x010101BA, 0x010101E5, 0x7F040048, 0x7F040049,
    0x7F0400EF, 0x7F04012D, 0x7F040197, 0x7F040199,
    0x7F04019A, 0x7F04019B, 0x7F04019D, 0x7F04019E,
    0x7F0402BB, 0x7F0402CE, 0x7F0402D1, 0x7F0402FF,
    0x7F040300
  };
  public static final int[] STYLEABLE_m2 = new int[] {
    0x7F040086, 0x7F0402CB, 0x7F0402DF
  };
  /**
   * Ten elements. Its last three, 0x7F0403A1 to 0x7F0403A3, continue just past 0x7F0403A0, the
   * last element of STYLEABLE_t.
   */
  public static final int[] STYLEABLE_q2 = new int[] {
    0x0101020D, 0x7F040107, 0x7F040108, 0x7F040109,
    0x7F04010A, 0x7F040279, 0x7F0402B1, 0x7F0403A1,
    0x7F0403A2, 0x7F0403A3
  };
  /**
   * Its first four elements, 0x010101B7 to 0x010101BA, also appear in STYLEABLE_S1 at indexes 1 to
   * 4.
   */
  public static final int[] STYLEABLE_z2 = new int[] {
    0x010101B7, 0x010101B8, 0x010101B9, 0x010101BA,
    0x7F0401AF, 0x7F0401B8, 0x7F0401B9, 0x7F0401C0,
    0x7F0401C1, 0x7F0401C5
  };
  public static final int[] STYLEABLE_K2 = new int[] {
    0x010101E5, 0x7F04007F, 0x7F040088, 0x7F04008A,
    0x7F04008B, 0x7F04008C, 0x7F0402BB, 0x7F0402CE,
    0x7F0402D1, 0x7F0402F9, 0x7F0402FF, 0x7F040300
  };
  /**
   * Same two values as STYLEABLE_X2 but a separate object. 0x7F04038B is also the only element of
   * STYLEABLE_t4.
   */
  public static final int[] STYLEABLE_U2 = new int[] {
    0x7F04007A, 0x7F04038B
  };
  public static final int[] STYLEABLE_X2 = new int[] {
    0x7F04007A, 0x7F04038B
  };
  /**
   * Exactly the adjacent pair 0x7F0402CE, 0x7F0402D1, which also appears side by side in
   * STYLEABLE_y, T, o1, S1, K2, B3, b4 and M4.
   */
  public static final int[] STYLEABLE_a3 = new int[] {
    0x7F0402CE, 0x7F0402D1
  };
  /**
   * Differs from STYLEABLE_h3 only at index 0 (0x010104B6 here, 0x01010034 there); indexes 1 and 2
   * match.
   */
  public static final int[] STYLEABLE_d3 = new int[] {
    0x010104B6, 0x0101057F, 0x7F040212
  };
  public static final int[] STYLEABLE_h3 = new int[] {
    0x01010034, 0x0101057F, 0x7F040212
  };
  public static final int[] STYLEABLE_l3 = new int[] {
    0x7F0400AA, 0x7F0401C7
  };
  public static final int[] STYLEABLE_m3 = new int[] {
    0x7F040273, 0x7F040304, 0x7F040362
  };
  public static final int[] STYLEABLE_q3 = new int[] {
    0x0101000E, 0x010100D0, 0x01010194, 0x010101DE,
    0x010101DF, 0x010101E0
  };
  /**
   * Twenty-three elements, including 0x7F04000D, the value absent from STYLEABLE_t.
   */
  public static final int[] STYLEABLE_r3 = new int[] {
    0x01010002, 0x0101000E, 0x010100D0, 0x01010106,
    0x01010194, 0x010101DE, 0x010101DF, 0x010101E1,
    0x010101E2, 0x010101E3, 0x010101E4, 0x010101E5,
    0x0101026F, 0x7F04000D, 0x7F040021, 0x7F040023,
    0x7F04002D, 0x7F0400D8, 0x7F04019D, 0x7F04019E,
    0x7F04027B, 0x7F0402D5, 0x7F040374
  };
  public static final int[] STYLEABLE_s3 = new int[] {
    0x010100AE, 0x0101012C, 0x0101012D, 0x0101012E,
    0x0101012F, 0x01010130, 0x01010131, 0x7F0402A8,
    0x7F040301
  };
  /**
   * Six consecutive values, 0x7F040255 through 0x7F04025A.
   */
  public static final int[] STYLEABLE_t3 = new int[] {
    0x7F040255, 0x7F040256, 0x7F040257, 0x7F040258,
    0x7F040259, 0x7F04025A
  };
  public static final int[] STYLEABLE_u3 = new int[] {
    0x7F040030, 0x7F04011C, 0x7F040269, 0x7F04026B,
    0x7F040294, 0x7F040382
  };
  public static final int[] STYLEABLE_v3 = new int[] {
    0x7F04027D, 0x7F040280
  };
  public static final int[] STYLEABLE_w3 = new int[] {
    0x7F040033, 0x7F0400FC, 0x7F0401CF, 0x7F04025B,
    0x7F04026A, 0x7F0402D9
  };
  public static final int[] STYLEABLE_x3 = new int[] {
    0x7F04010B, 0x7F0401D0
  };
  /**
   * Three consecutive values, 0x7F04032C through 0x7F04032E.
   */
  public static final int[] STYLEABLE_y3 = new int[] {
    0x7F04032C, 0x7F04032D, 0x7F04032E
  };
  public static final int[] STYLEABLE_z3 = new int[] {
    0x7F040048, 0x7F04012D, 0x7F0401AE, 0x7F0401B3,
    0x7F0401B4, 0x7F0401B7, 0x7F0401C3, 0x7F0401C4,
    0x7F0401C5, 0x7F0401CC, 0x7F04024E
  };
  public static final int[] STYLEABLE_A3 = new int[] {
    0x7F040185, 0x7F04024F
  };
  public static final int[] STYLEABLE_B3 = new int[] {
    0x010100D4, 0x010100DD, 0x0101011F, 0x7F04012D,
    0x7F040185, 0x7F0401AE, 0x7F0401B0, 0x7F0401B2,
    0x7F0401B3, 0x7F0401B4, 0x7F0401B5, 0x7F0401B8,
    0x7F0401B9, 0x7F0401BA, 0x7F0401BB, 0x7F0401BC,
    0x7F0401BD, 0x7F0401BE, 0x7F0401C2, 0x7F0401C5,
    0x7F04024E, 0x7F0402CE, 0x7F0402D1
  };
  public static final int[] STYLEABLE_C3 = new int[] {
    0x7F0400A7, 0x7F04032B
  };
  public static final int[] STYLEABLE_D3 = new int[] {
    0x7F040119, 0x7F04011A, 0x7F04011B, 0x7F040211,
    0x7F040242, 0x7F04024A, 0x7F04026F, 0x7F040277,
    0x7F040281, 0x7F040375, 0x7F040376, 0x7F040377
  };
  public static final int[] STYLEABLE_E3 = new int[] {
    0x01010176, 0x010102C9, 0x7F040282
  };
  public static final int[] STYLEABLE_F3 = new int[] {
    0x7F0402F6
  };
  public static final int[] STYLEABLE_G3 = new int[] {
    0x010100DC, 0x0101031F, 0x7F0401F6, 0x7F04026A, 0x7F04038F
  };
  public static final int[] STYLEABLE_H3 = new int[] {
    0x7F04023D
  };
  public static final int[] STYLEABLE_J3 = new int[] {
    0x7F040252, 0x7F04038C
  };
  public static final int[] STYLEABLE_K3 = new int[] {
    0x7F040284, 0x7F04028A
  };
  public static final int[] STYLEABLE_L3 = new int[] {
    0x010100C4, 0x010100EB, 0x010100F1, 0x7F040155,
    0x7F040156, 0x7F040157, 0x7F040158, 0x7F040159,
    0x7F0401D1, 0x7F0402BA, 0x7F0402E5, 0x7F0402EF
  };
  public static final int[] STYLEABLE_M3 = new int[] {
    0x7F0401AB
  };
  public static final int[] STYLEABLE_N3 = new int[] {
    0x7F040058
  };
  public static final int[] STYLEABLE_P3 = new int[] {
    0x010100DA, 0x0101011F, 0x01010220, 0x01010264,
    0x7F0400AC, 0x7F0400D1, 0x7F04010C, 0x7F040182,
    0x7F04019F, 0x7F0401CE, 0x7F0402AD, 0x7F0402AE,
    0x7F0402C3, 0x7F0402C4, 0x7F040302, 0x7F04030B,
    0x7F040390
  };
  /**
   * Ten elements running 0x7F0400EA to 0x7F0400F4 without 0x7F0400EF, which is in STYLEABLE_S1
   * instead. So index 5 holds 0x7F0400F0, one past what a gapless run would give.
   */
  public static final int[] STYLEABLE_Q3 = new int[] {
    0x7F0400EA, 0x7F0400EB, 0x7F0400EC, 0x7F0400ED,
    0x7F0400EE, 0x7F0400F0, 0x7F0400F1, 0x7F0400F2,
    0x7F0400F3, 0x7F0400F4
  };
  public static final int[] STYLEABLE_b4 = new int[] {
    0x7F0400DF, 0x7F0400E0, 0x7F0400E1, 0x7F0400E2,
    0x7F0400E3, 0x7F0400E4, 0x7F0400E5, 0x7F0402CE,
    0x7F0402D1, 0x7F0402FF, 0x7F040300
  };
  /**
   * Twenty-two elements. 0x7F040358 to 0x7F04035A and then 0x7F04035E appear here, with the three
   * values between them held by STYLEABLE_q.
   */
  public static final int[] STYLEABLE_c4 = new int[] {
    0x0101000E, 0x01010024, 0x01010146, 0x010102DE,
    0x010102DF, 0x7F040183, 0x7F040184, 0x7F0401CA,
    0x7F0401CB, 0x7F040350, 0x7F040351, 0x7F040352,
    0x7F040353, 0x7F040354, 0x7F040358, 0x7F040359,
    0x7F04035A, 0x7F04035E, 0x7F040379, 0x7F04037A,
    0x7F04037B, 0x7F04037D
  };
  /**
   * Three consecutive values, 0x7F0402E2 through 0x7F0402E4.
   */
  public static final int[] STYLEABLE_d4 = new int[] {
    0x7F0402E2, 0x7F0402E3, 0x7F0402E4
  };
  public static final int[] STYLEABLE_e4 = new int[] {
    0x0101011F, 0x7F040022, 0x7F040031, 0x7F040045,
    0x7F040048, 0x7F040049, 0x7F04012D, 0x7F040243
  };
  public static final int[] STYLEABLE_n4 = new int[] {
    0x010100B2, 0x01010176, 0x0101017B, 0x01010262,
    0x7F0402A3
  };
  /**
   * Two elements; 0x7F0400D6 is also the first element of STYLEABLE_g6.
   */
  public static final int[] STYLEABLE_o4 = new int[] {
    0x010100D0, 0x7F0400D6
  };
  /**
   * Identical in contents to STYLEABLE_h but a separate array object.
   */
  public static final int[] STYLEABLE_p4 = new int[] {
    0x0101011C, 0x01010194, 0x01010195, 0x01010196,
    0x0101030C, 0x0101030D
  };
  public static final int[] STYLEABLE_q4 = new int[] {
    0x01010199
  };
  public static final int[] STYLEABLE_r4 = new int[] {
    0x7F04010D
  };
  public static final int[] STYLEABLE_s4 = new int[] {
    0x01010124, 0x01010125, 0x01010142, 0x7F0402DA,
    0x7F0402ED, 0x7F04030C, 0x7F04030D, 0x7F04030F,
    0x7F040355, 0x7F040356, 0x7F040357, 0x7F040378,
    0x7F04037F, 0x7F040380
  };
  /**
   * Its only element, 0x7F04038B, is index 1 of STYLEABLE_U2 and STYLEABLE_X2.
   */
  public static final int[] STYLEABLE_t4 = new int[] {
    0x7F04038B
  };
  public static final int[] STYLEABLE_u4 = new int[] {
    0x01010002, 0x010100F2, 0x0101014F
  };
  /**
   * Twenty-six elements, 0x7F040310 upward with only 0x7F040327 missing. So element i is
   * 0x7F040310 + i for i up to 22 and 0x7F040311 + i after that; for example, index 23 is
   * 0x7F040328.
   */
  public static final int[] STYLEABLE_v4 = new int[] {
    0x7F040310, 0x7F040311, 0x7F040312, 0x7F040313,
    0x7F040314, 0x7F040315, 0x7F040316, 0x7F040317,
    0x7F040318, 0x7F040319, 0x7F04031A, 0x7F04031B,
    0x7F04031C, 0x7F04031D, 0x7F04031E, 0x7F04031F,
    0x7F040320, 0x7F040321, 0x7F040322, 0x7F040323,
    0x7F040324, 0x7F040325, 0x7F040326, 0x7F040328,
    0x7F040329, 0x7F04032A
  };
  /**
   * Twelve 0x0101 values followed by the same four 0x7F04 values, in the same order, that
   * STYLEABLE_s contains.
   */
  public static final int[] STYLEABLE_w4 = new int[] {
    0x01010095, 0x01010096, 0x01010097, 0x01010098,
    0x0101009A, 0x0101009B, 0x01010161, 0x01010162,
    0x01010163, 0x01010164, 0x010103AC, 0x01010585,
    0x7F040172, 0x7F04017B, 0x7F04032F, 0x7F04034B
  };
  public static final int[] STYLEABLE_K4 = new int[] {
    0x7F040349
  };
  /**
   * Sixty-five elements: five 0x0101 values first, then ascending 0x7F04 values.
   */
  public static final int[] STYLEABLE_M4 = new int[] {
    0x0101000E, 0x0101009A, 0x0101011F, 0x0101013F,
    0x01010150, 0x7F040062, 0x7F040063, 0x7F040064,
    0x7F040065, 0x7F040066, 0x7F040067, 0x7F040068,
    0x7F040069, 0x7F04006A, 0x7F04006B, 0x7F04006C,
    0x7F0400F5, 0x7F0400F6, 0x7F0400F7, 0x7F0400F8,
    0x7F0400F9, 0x7F0400FA, 0x7F040131, 0x7F040132,
    0x7F040133, 0x7F040134, 0x7F040135, 0x7F040136,
    0x7F04013A, 0x7F04013B, 0x7F04013C, 0x7F04013D,
    0x7F04013E, 0x7F04013F, 0x7F040140, 0x7F040143,
    0x7F040187, 0x7F040188, 0x7F040189, 0x7F04018A,
    0x7F04018F, 0x7F040190, 0x7F040191, 0x7F040192,
    0x7F04028F, 0x7F040290, 0x7F040291, 0x7F040292,
    0x7F040293, 0x7F04029D, 0x7F04029E, 0x7F04029F,
    0x7F0402A5, 0x7F0402A6, 0x7F0402A7, 0x7F0402CE,
    0x7F0402D1, 0x7F0402F1, 0x7F0402F2, 0x7F0402F3,
    0x7F0402F4, 0x7F0402F5, 0x7F040308, 0x7F040309,
    0x7F04030A
  };
  public static final int[] STYLEABLE_Y5 = new int[] {
    0x01010034, 0x7F040137, 0x7F040138
  };
  /**
   * Thirty elements; 0x7F0400D9 to 0x7F0400DE form the same six consecutive values found in
   * STYLEABLE_a.
   */
  public static final int[] STYLEABLE_c6 = new int[] {
    0x010100AF, 0x01010140, 0x7F040074, 0x7F0400B4,
    0x7F0400B5, 0x7F0400D9, 0x7F0400DA, 0x7F0400DB,
    0x7F0400DC, 0x7F0400DD, 0x7F0400DE, 0x7F040224,
    0x7F040225, 0x7F040244, 0x7F04024E, 0x7F040271,
    0x7F040272, 0x7F0402A3, 0x7F040303, 0x7F040305,
    0x7F040306, 0x7F040361, 0x7F040365, 0x7F040366,
    0x7F040367, 0x7F040368, 0x7F040369, 0x7F04036A,
    0x7F04036B, 0x7F04036C
  };
  public static final int[] STYLEABLE_d6 = new int[] {
    0x01010034, 0x010100D5, 0x010100F6, 0x0101013F,
    0x01010140, 0x0101014F, 0x7F040048
  };
  /**
   * Eleven 0x0101 values, equal to indexes 1 to 11 of STYLEABLE_E1.
   */
  public static final int[] STYLEABLE_e6 = new int[] {
    0x01010320, 0x01010321, 0x01010322, 0x01010323,
    0x01010324, 0x01010325, 0x01010326, 0x01010327,
    0x01010328, 0x010103FA, 0x01010440
  };
  public static final int[] STYLEABLE_f6 = new int[] {
    0x010100D0, 0x7F04003E, 0x7F0400D3, 0x7F0400D4,
    0x7F040129, 0x7F0401D0, 0x7F040267, 0x7F040294,
    0x7F0402F0, 0x7F040381, 0x7F040383
  };
  public static final int[] STYLEABLE_g6 = new int[] {
    0x7F0400D6, 0x7F0402B6, 0x7F0402B7, 0x7F0402B8,
    0x7F0402B9
  };
  /**
   * Starts with 0x01010000, the smallest value held by any array in this class.
   */
  public static final int[] STYLEABLE_h6 = new int[] {
    0x01010000, 0x010100DA, 0x7F040286, 0x7F040289,
    0x7F04034D
  };
  public static final int[] STYLEABLE_i6 = new int[] {
    0x010100D4, 0x7F040048, 0x7F040049
  };
  public static final int[] STYLEABLE_j6 = new int[] {
    0x010100C4
  };
  /**
   * Three 0x0101 values; 0x010100F2 and 0x010100F3 are adjacent here, and 0x010100F2 also appears
   * in STYLEABLE_g and STYLEABLE_u4.
   */
  public static final int[] STYLEABLE_k6 = new int[] {
    0x010100D0, 0x010100F2, 0x010100F3
  };
}
