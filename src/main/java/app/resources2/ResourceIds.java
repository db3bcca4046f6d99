/*
 * Declares only static data and no methods, so nothing here runs except the array initializers,
 * which execute once when the class is initialized. The scalar fields are int constants from 0 to
 * 66 that mostly climb by one across letter-ordered names, with many different names sharing a
 * value. The array fields hold much larger ints in two bands, one around 16.8 million and one
 * around 2.13 billion. In every array that mixes both bands, all lower-band entries come first.
 * Several arrays repeat each other's contents in whole or in part, but each initializer builds its
 * own separate array object.
 */
package app.resources2;

/** Attribute index constants and attribute id arrays used when reading styled attributes. */
public final class ResourceIds {
    /**
     * Each scalar field is a compile-time constant, so javac copies its value into every class
     * that reads it. Changing a number here therefore has no effect on already compiled callers
     * until they are rebuilt. Reading one of these fields also never triggers initialization of
     * this class.
     */
    public static final int ID_A0 = 15;
    /**
     * ID_A1 and ID_N7 both hold 41, and more than thirty names hold 0. Because these are constant
     * expressions, putting two equal-valued names as case labels in one switch is a compile error.
     */
    public static final int ID_A1 = 41;
    public static final int ID_A3 = 21;
    public static final int ID_A4 = 3;
    /**
     * The names ending in 7 form one long ascending run across both cases. a7 to z7 hold 2 to 27,
     * A7 to Z7 continue at 28 to 53, and the 8-suffixed names a8 to c8 carry it on at 54 to 56.
     */
    public static final int ID_A7 = 28;
    /**
     * The uppercase 0-suffixed names climb one per letter: M0 to Z0 hold 0 to 13, and A0 to F0 go
     * on at 15 to 20. No name in that series holds 14, and J0 at 3 repeats P0's value rather than
     * following the pattern.
     */
    public static final int ID_B0 = 16;
    public static final int ID_B7 = 29;
    public static final int ID_C0 = 17;
    /**
     * C3, C4 and C5 all hold 0, and D3 and D4 share 1. Names that differ only in their digit are
     * not otherwise tied together: D7, for example, is 31.
     */
    public static final int ID_C3 = 0;
    public static final int ID_C4 = 0;
    public static final int ID_C5 = 0;
    public static final int ID_C7 = 30;
    public static final int ID_D0 = 18;
    public static final int ID_D3 = 1;
    public static final int ID_D4 = 1;
    public static final int ID_D7 = 31;
    public static final int ID_E0 = 19;
    /**
     * E1 and F1 hold 0 and 1, and H1 to J1 hold 0 to 2. These small counts stand apart from the
     * lowercase 1-suffixed run, which starts at 14.
     */
    public static final int ID_E1 = 0;
    public static final int ID_E3 = 2;
    public static final int ID_E7 = 32;
    /**
     * The single uppercase letters F to Q hold 0 to 11, one step per letter, and T to Z start
     * again at 0 to 6.
     */
    public static final int ID_F = 0;
    public static final int ID_F0 = 20;
    public static final int ID_F1 = 1;
    public static final int ID_F4 = 0;
    public static final int ID_F5 = 0;
    public static final int ID_F7 = 33;
    public static final int ID_G = 1;
    /**
     * G2 to I2 hold 3 to 5, and U2 to X2 hold 0 to 3. The 2-suffixed names share values with each
     * other, so X2 and G2 are both 3.
     */
    public static final int ID_G2 = 3;
    public static final int ID_G3 = 1;
    public static final int ID_G4 = 1;
    public static final int ID_G5 = 1;
    public static final int ID_G7 = 34;
    public static final int ID_H = 2;
    public static final int ID_H1 = 0;
    public static final int ID_H2 = 4;
    public static final int ID_H3 = 2;
    public static final int ID_H5 = 2;
    public static final int ID_H7 = 35;
    public static final int ID_I = 3;
    public static final int ID_I1 = 1;
    public static final int ID_I2 = 5;
    public static final int ID_I3 = 3;
    public static final int ID_I4 = 0;
    public static final int ID_I5 = 3;
    /**
     * Uppercase 6-suffixed names I6 to S6 count 0 to 10, then the step widens: T6 is 12 and U6 is
     * 14. No name in this series holds 11 or 13, and W6, Y6 and Z6 drop back to 0, 0 and 1.
     */
    public static final int ID_I6 = 0;
    public static final int ID_I7 = 36;
    public static final int ID_J = 4;
    public static final int ID_J0 = 3;
    public static final int ID_J1 = 2;
    public static final int ID_J3 = 4;
    public static final int ID_J4 = 1;
    public static final int ID_J5 = 4;
    public static final int ID_J6 = 1;
    public static final int ID_J7 = 37;
    public static final int ID_K = 5;
    public static final int ID_K3 = 6;
    public static final int ID_K4 = 2;
    public static final int ID_K5 = 5;
    public static final int ID_K6 = 2;
    public static final int ID_K7 = 38;
    public static final int ID_L = 6;
    public static final int ID_L3 = 7;
    public static final int ID_L4 = 3;
    public static final int ID_L5 = 6;
    public static final int ID_L6 = 3;
    public static final int ID_L7 = 39;
    public static final int ID_M = 7;
    public static final int ID_M0 = 0;
    public static final int ID_M3 = 8;
    public static final int ID_M4 = 4;
    public static final int ID_M5 = 7;
    public static final int ID_M6 = 4;
    public static final int ID_M7 = 40;
    public static final int ID_N = 8;
    public static final int ID_N0 = 1;
    public static final int ID_N3 = 9;
    public static final int ID_N4 = 5;
    public static final int ID_N5 = 8;
    public static final int ID_N6 = 5;
    public static final int ID_N7 = 41;
    public static final int ID_O = 9;
    public static final int ID_O0 = 2;
    public static final int ID_O5 = 9;
    public static final int ID_O6 = 6;
    public static final int ID_O7 = 42;
    public static final int ID_P = 10;
    public static final int ID_P0 = 3;
    /**
     * P3 to Y3 count 0 to 9 with no missing step, while P4 to R4 start again at 0 to 2.
     */
    public static final int ID_P3 = 0;
    public static final int ID_P4 = 0;
    public static final int ID_P6 = 7;
    public static final int ID_P7 = 43;
    public static final int ID_Q = 11;
    public static final int ID_Q0 = 4;
    public static final int ID_Q3 = 1;
    public static final int ID_Q4 = 1;
    public static final int ID_Q6 = 8;
    public static final int ID_Q7 = 44;
    public static final int ID_R0 = 5;
    public static final int ID_R3 = 2;
    public static final int ID_R4 = 2;
    /**
     * R5 holds 0, and S5 to Z5 hold 2 to 9, so no name in this run holds 1. F5 to O5 form their
     * own complete 0 to 9 count.
     */
    public static final int ID_R5 = 0;
    public static final int ID_R6 = 9;
    public static final int ID_R7 = 45;
    public static final int ID_S0 = 6;
    public static final int ID_S3 = 3;
    public static final int ID_S5 = 2;
    public static final int ID_S6 = 10;
    public static final int ID_S7 = 46;
    public static final int ID_T = 0;
    public static final int ID_T0 = 7;
    public static final int ID_T3 = 4;
    public static final int ID_T4 = 0;
    public static final int ID_T5 = 3;
    /**
     * T6 and U6 break the one-per-letter step kept by I6 to S6. Deriving one of these values from
     * its neighbour by adding 1 lands on the wrong number: S6 + 1 is 11, not 12.
     */
    public static final int ID_T6 = 12;
    public static final int ID_T7 = 47;
    public static final int ID_U = 1;
    public static final int ID_U0 = 8;
    public static final int ID_U2 = 0;
    public static final int ID_U3 = 5;
    public static final int ID_U4 = 1;
    public static final int ID_U5 = 4;
    public static final int ID_U6 = 14;
    public static final int ID_U7 = 48;
    public static final int ID_V = 2;
    public static final int ID_V0 = 9;
    public static final int ID_V2 = 1;
    public static final int ID_V3 = 6;
    public static final int ID_V4 = 2;
    public static final int ID_V5 = 5;
    public static final int ID_V7 = 49;
    public static final int ID_W = 3;
    public static final int ID_W0 = 10;
    public static final int ID_W2 = 2;
    public static final int ID_W3 = 7;
    public static final int ID_W5 = 6;
    public static final int ID_W6 = 0;
    public static final int ID_W7 = 50;
    public static final int ID_X = 4;
    public static final int ID_X0 = 11;
    public static final int ID_X2 = 3;
    public static final int ID_X3 = 8;
    public static final int ID_X5 = 7;
    public static final int ID_X7 = 51;
    public static final int ID_Y = 5;
    public static final int ID_Y0 = 12;
    public static final int ID_Y3 = 9;
    public static final int ID_Y4 = 0;
    public static final int ID_Y5 = 8;
    public static final int ID_Y6 = 0;
    public static final int ID_Y7 = 52;
    public static final int ID_Z = 6;
    public static final int ID_Z0 = 13;
    public static final int ID_Z1 = 0;
    public static final int ID_Z4 = 1;
    public static final int ID_Z5 = 9;
    public static final int ID_Z6 = 1;
    public static final int ID_Z7 = 53;
    public static final int ID_a0 = 7;
    /**
     * Lowercase 1-suffixed names a1 to x1 run from 14 to 37. y1 is 39 rather than 38, then z1 at
     * 40 and A1 at 41 resume the single step, so no name in this run holds 38.
     */
    public static final int ID_a1 = 14;
    public static final int ID_a2 = 1;
    /**
     * a3 to f3 hold 0 to 5. This run is separate from the one that starts at 0 again with h3.
     */
    public static final int ID_a3 = 0;
    public static final int ID_a4 = 0;
    public static final int ID_a5 = 2;
    public static final int ID_a6 = 10;
    public static final int ID_a7 = 2;
    public static final int ID_a8 = 54;
    public static final int ID_b0 = 8;
    public static final int ID_b1 = 15;
    public static final int ID_b3 = 1;
    public static final int ID_b4 = 1;
    public static final int ID_b5 = 3;
    public static final int ID_b6 = 11;
    public static final int ID_b7 = 3;
    public static final int ID_b8 = 55;
    public static final int ID_c0 = 9;
    public static final int ID_c1 = 16;
    /**
     * Lowercase 2-suffixed names c2 to o2 hold 0 to 12. p2 jumps to 15 and q2 to 16, so no name in
     * that run holds 13 or 14.
     */
    public static final int ID_c2 = 0;
    public static final int ID_c3 = 2;
    public static final int ID_c4 = 2;
    public static final int ID_c5 = 4;
    public static final int ID_c6 = 12;
    public static final int ID_c7 = 4;
    public static final int ID_c8 = 56;
    public static final int ID_d0 = 10;
    public static final int ID_d1 = 17;
    public static final int ID_d2 = 1;
    public static final int ID_d3 = 3;
    public static final int ID_d4 = 3;
    public static final int ID_d6 = 13;
    public static final int ID_d7 = 5;
    /**
     * The 7/8 run jumps here from 56 at c8 to 59, and d8 to k8 fill 59 to 66. No constant in the
     * class holds 57 or 58, and k8's 66 is the largest scalar value of all.
     */
    public static final int ID_d8 = 59;
    public static final int ID_e0 = 11;
    public static final int ID_e1 = 18;
    public static final int ID_e2 = 2;
    public static final int ID_e3 = 4;
    public static final int ID_e4 = 4;
    public static final int ID_e6 = 14;
    public static final int ID_e7 = 6;
    public static final int ID_e8 = 60;
    public static final int ID_f0 = 12;
    public static final int ID_f1 = 19;
    public static final int ID_f2 = 3;
    public static final int ID_f3 = 5;
    public static final int ID_f4 = 5;
    public static final int ID_f6 = 15;
    public static final int ID_f7 = 7;
    public static final int ID_f8 = 61;
    public static final int ID_g0 = 13;
    public static final int ID_g1 = 20;
    public static final int ID_g2 = 4;
    public static final int ID_g4 = 6;
    public static final int ID_g6 = 16;
    public static final int ID_g7 = 8;
    public static final int ID_g8 = 62;
    public static final int ID_h0 = 14;
    public static final int ID_h1 = 21;
    public static final int ID_h2 = 5;
    /**
     * Lowercase 3-suffixed names h3 to x3 hold 0 to 16, one per letter. y3 and z3 then jump to 19
     * and 20, and A3 follows at 21, so 17 and 18 have no name in this run.
     */
    public static final int ID_h3 = 0;
    public static final int ID_h4 = 7;
    public static final int ID_h6 = 17;
    public static final int ID_h7 = 9;
    public static final int ID_h8 = 63;
    public static final int ID_i0 = 15;
    public static final int ID_i1 = 22;
    public static final int ID_i2 = 6;
    public static final int ID_i3 = 1;
    /**
     * The lowercase 4-suffixed values do not form one run. a4 to h4 count 0 to 7, then i4 and j4
     * jump to 11 and 12. l4 restarts at 0 but passes from 4 at p4 straight to 6 at q4 before
     * reaching 10 at u4.
     */
    public static final int ID_i4 = 11;
    public static final int ID_i6 = 18;
    public static final int ID_i7 = 10;
    public static final int ID_i8 = 64;
    public static final int ID_j1 = 23;
    public static final int ID_j2 = 7;
    public static final int ID_j3 = 2;
    public static final int ID_j4 = 12;
    public static final int ID_j6 = 19;
    public static final int ID_j7 = 11;
    public static final int ID_j8 = 65;
    public static final int ID_k1 = 24;
    public static final int ID_k2 = 8;
    public static final int ID_k3 = 3;
    public static final int ID_k6 = 20;
    public static final int ID_k7 = 12;
    public static final int ID_k8 = 66;
    /**
     * Single lowercase letters count in two short runs: l to s hold 0 to 7, and v to x start again
     * at 0 to 2.
     */
    public static final int ID_l = 0;
    public static final int ID_l0 = 0;
    public static final int ID_l1 = 25;
    public static final int ID_l2 = 9;
    public static final int ID_l3 = 4;
    public static final int ID_l4 = 0;
    public static final int ID_l6 = 21;
    public static final int ID_l7 = 13;
    public static final int ID_m = 1;
    public static final int ID_m0 = 1;
    public static final int ID_m1 = 26;
    public static final int ID_m2 = 10;
    public static final int ID_m3 = 5;
    public static final int ID_m4 = 1;
    public static final int ID_m7 = 14;
    /**
     * Not every 8-suffixed name belongs to the long 7/8 run. m8 to o8 restart at 0 to 2, and r8 to
     * y8 count 0 to 7 on their own.
     */
    public static final int ID_m8 = 0;
    public static final int ID_n = 2;
    public static final int ID_n0 = 2;
    public static final int ID_n1 = 27;
    public static final int ID_n2 = 11;
    public static final int ID_n3 = 6;
    public static final int ID_n4 = 2;
    public static final int ID_n7 = 15;
    public static final int ID_n8 = 1;
    public static final int ID_o = 3;
    public static final int ID_o0 = 3;
    public static final int ID_o1 = 28;
    public static final int ID_o2 = 12;
    public static final int ID_o3 = 7;
    public static final int ID_o4 = 3;
    public static final int ID_o6 = 0;
    public static final int ID_o7 = 16;
    public static final int ID_o8 = 2;
    public static final int ID_p = 4;
    public static final int ID_p0 = 4;
    public static final int ID_p1 = 29;
    public static final int ID_p2 = 15;
    public static final int ID_p3 = 8;
    public static final int ID_p4 = 4;
    public static final int ID_p6 = 1;
    public static final int ID_p7 = 17;
    public static final int ID_q = 5;
    public static final int ID_q0 = 5;
    public static final int ID_q1 = 30;
    public static final int ID_q2 = 16;
    public static final int ID_q3 = 9;
    public static final int ID_q4 = 6;
    public static final int ID_q6 = 2;
    public static final int ID_q7 = 18;
    public static final int ID_r = 6;
    public static final int ID_r0 = 6;
    public static final int ID_r1 = 31;
    public static final int ID_r3 = 10;
    public static final int ID_r4 = 7;
    public static final int ID_r6 = 3;
    public static final int ID_r7 = 19;
    public static final int ID_r8 = 0;
    public static final int ID_s = 7;
    public static final int ID_s0 = 7;
    public static final int ID_s1 = 32;
    public static final int ID_s2 = 0;
    public static final int ID_s3 = 11;
    public static final int ID_s4 = 8;
    public static final int ID_s6 = 4;
    public static final int ID_s7 = 20;
    public static final int ID_s8 = 1;
    public static final int ID_t0 = 8;
    public static final int ID_t1 = 33;
    public static final int ID_t3 = 12;
    public static final int ID_t4 = 9;
    public static final int ID_t6 = 5;
    public static final int ID_t7 = 21;
    public static final int ID_t8 = 2;
    public static final int ID_u0 = 9;
    public static final int ID_u1 = 34;
    public static final int ID_u3 = 13;
    public static final int ID_u4 = 10;
    public static final int ID_u6 = 6;
    public static final int ID_u7 = 22;
    public static final int ID_u8 = 3;
    public static final int ID_v = 0;
    public static final int ID_v0 = 10;
    public static final int ID_v1 = 35;
    public static final int ID_v3 = 14;
    public static final int ID_v6 = 7;
    public static final int ID_v7 = 23;
    public static final int ID_v8 = 4;
    public static final int ID_w = 1;
    public static final int ID_w0 = 11;
    public static final int ID_w1 = 36;
    public static final int ID_w3 = 15;
    public static final int ID_w5 = 0;
    public static final int ID_w6 = 8;
    public static final int ID_w7 = 24;
    public static final int ID_w8 = 5;
    public static final int ID_x = 2;
    public static final int ID_x0 = 12;
    public static final int ID_x1 = 37;
    /**
     * x2 to z2 count 0 to 2, repeating the values of c2 to e2.
     */
    public static final int ID_x2 = 0;
    public static final int ID_x3 = 16;
    public static final int ID_x4 = 0;
    public static final int ID_x6 = 9;
    public static final int ID_x7 = 25;
    public static final int ID_x8 = 6;
    public static final int ID_y0 = 13;
    public static final int ID_y1 = 39;
    public static final int ID_y2 = 1;
    public static final int ID_y3 = 19;
    public static final int ID_y4 = 1;
    public static final int ID_y7 = 26;
    public static final int ID_y8 = 7;
    public static final int ID_z0 = 14;
    public static final int ID_z1 = 40;
    public static final int ID_z2 = 2;
    public static final int ID_z3 = 20;
    public static final int ID_z4 = 2;
    public static final int ID_z7 = 27;
    /**
     * Holds 29 upper-band entries in strictly ascending order, so valid zero-based indexes run
     * from 0 to 28. Its values lie within about 17 million of Integer.MAX_VALUE, so adding two of
     * them overflows int.
     */
    public static final int[] IDS_a = new int[] {
        2130903108, 2130903115, 2130903116, 2130903323, 2130903324, 2130903325, 2130903326, 2130903327, 
        2130903328, 2130903366, 2130903383, 2130903384, 2130903425, 2130903544, 2130903551, 2130903557, 
        2130903558, 2130903562, 2130903581, 2130903603, 2130903725, 2130903861, 2130903912, 2130903919, 
        2130903920, 2130904035, 2130904039, 2130904168, 2130904182 };
    /**
     * This one-element array's only value also opens IDS_T1 and IDS_Q2. The arrays are separate
     * objects, though, so comparing them with == is false even where contents match.
     */
    public static final int[] IDS_b = new int[] { 16842931 };
    public static final int[] IDS_c = new int[] { 16843071 };
    /**
     * Has zero length: a loop over it runs no iterations, and IDS_d[0] throws
     * ArrayIndexOutOfBoundsException. IDS_y is another empty array from its own new int[0], so
     * IDS_d == IDS_y is false.
     */
    public static final int[] IDS_d = new int[0];
    /**
     * Five of its six entries also appear in IDS_a, in the same relative order. 2130903256 is the
     * one value IDS_a does not contain.
     */
    public static final int[] IDS_e = new int[] { 2130903108, 2130903115, 2130903256, 2130903544, 2130904039, 2130904182 };
    public static final int[] IDS_f = new int[] { 2130903449, 2130903587 };
    public static final int[] IDS_g = new int[] { 
        16842994, 2130903171, 2130903174, 2130903714, 2130903715, 2130903857, 2130903981, 2130903987 };

    /**
     * Holds the same six values in the same order as IDS_A6. Arrays.equals on the two returns
     * true, while == returns false, because each initializer allocates its own array.
     */
    public static final int[] IDS_h = new int[] { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };

    public static final int[] IDS_i = new int[] { 16842960, 16843161 };
    /**
     * Opens with the value that is the whole of IDS_B6 and the last entry of IDS_i.
     */
    public static final int[] IDS_j = new int[] { 16843161, 16843849, 16843850, 16843851 };

    public static final int[] IDS_k = new int[] { 16842964, 16843919, 16844096, 
        2130903425, 2130903450, 2130903704, 2130903705, 2130904025 };

    public static final int[] IDS_t = new int[] { 2130904016, 2130904017, 2130904021, 2130904022 };

    /**
     * Holds three consecutive values, so entry i equals 2130903700 + i for i from 0 to 2.
     */
    public static final int[] IDS_u = new int[] { 2130903700, 2130903701, 2130903702 };
    public static final int[] IDS_y = new int[0];
    public static final int[] IDS_z = new int[] { 16843033, 2130904007, 2130904166, 2130904167 };
    public static final int[] IDS_A = new int[] { 16843074, 2130904162, 2130904163, 2130904164 };
    /**
     * All seven entries are in the lower band. Its first value, 16842804, also leads IDS_C,
     * IDS_L0, IDS_S4, IDS_l8 and IDS_q8.
     */
    public static final int[] IDS_B = new int[] { 16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667 };

    /**
     * Its last four entries (2130903518, 2130903527, 2130904081 and 2130904136) are also the last
     * four of IDS_H6. The entries before them have no value in common with IDS_H6.
     */
    public static final int[] IDS_C = new int[] { 16842804, 2130903102, 2130903103, 2130903104, 2130903105, 2130903106, 2130903406, 2130903407, 2130903408, 2130903409, 2130903411, 2130903412, 2130903413, 2130903414, 2130903429, 2130903482, 2130903518, 2130903527, 2130903629, 2130903707, 2130904081, 2130904136 };

    /**
     * The longest array here, with more than 120 entries: two lower-band values followed only by
     * upper-band ones. Its stretches step by one but break often (2130903054 is followed by
     * 2130903056), so position and value cannot be converted by simple arithmetic.
     */
    public static final int[] IDS_D = new int[] { 16842839, 16842926, 2130903042, 2130903043, 2130903044, 2130903045, 2130903046, 2130903047, 2130903048, 2130903049, 2130903050, 2130903051, 2130903052, 2130903053, 2130903054, 2130903056, 2130903057, 2130903058, 2130903059, 2130903060, 2130903061, 2130903062, 2130903063, 2130903064, 2130903065, 2130903066, 2130903067, 2130903068, 2130903069, 2130903070, 2130903071, 2130903072, 2130903073, 2130903074, 2130903078, 2130903083, 2130903084, 2130903085, 2130903086, 2130903101, 2130903144, 2130903163, 2130903164, 2130903165, 2130903166, 2130903167, 2130903176, 2130903177, 2130903203, 2130903214, 2130903269, 2130903270, 2130903274, 2130903276, 2130903277, 2130903278, 2130903279, 2130903297, 2130903299, 2130903310, 2130903338, 2130903380, 2130903381, 2130903382, 2130903386, 2130903391, 2130903418, 2130903419, 2130903422, 2130903423, 2130903424, 2130903557, 2130903575, 2130903710, 2130903711, 2130903712, 2130903713, 2130903716, 2130903717, 2130903718, 2130903719, 2130903720, 2130903721, 2130903722, 2130903723, 2130903724, 2130903886, 2130903887, 2130903888, 2130903909, 2130903913, 2130903927, 2130903929, 2130903930, 2130903931, 2130903955, 2130903956, 2130903957, 2130903958, 2130903999, 2130904000, 2130904047, 2130904104, 2130904106, 2130904107, 2130904108, 2130904110, 2130904111, 2130904112, 2130904113, 2130904124, 2130904125, 2130904185, 2130904186, 2130904188, 2130904189, 2130904227, 2130904241, 2130904242, 2130904243, 2130904244, 2130904245, 2130904246, 2130904247, 2130904248, 2130904249, 2130904250 };

    public static final int[] IDS_E = new int[] { 2130903109, 2130903119, 2130903120, 2130903122, 2130903123, 2130903124, 2130903559, 2130903560, 2130903779, 2130903867, 2130904225, 2130904226 };

    public static final int[] IDS_R = new int[] { 16843065, 2130903549, 2130903582, 2130903793, 2130903974, 2130903976, 2130904197, 2130904200, 2130904208 };

    /**
     * Positions 2 to 8 hold the seven consecutive values 2130903467 to 2130903473, so in that
     * range entry i is 2130903465 + i.
     */
    public static final int[] IDS_S = new int[] { 2130903117, 2130903425, 2130903467, 2130903468, 2130903469, 2130903470, 2130903471, 2130903472, 2130903473, 2130903552, 2130903789, 2130903860, 2130903879, 2130903881, 2130903882, 2130903941 };
    public static final int[] IDS_j0 = new int[] { 16843072, 2130903597 };
    /**
     * Contains every entry of IDS_F2 in the same order, interleaved with other values. An offset
     * into IDS_F2 is therefore not an offset into this array: IDS_F2[0], which is 2130903730, sits
     * at position 13 here.
     */
    public static final int[] IDS_k0 = new int[] { 16843039, 16843040, 16843840, 2130903117, 2130903131, 2130903132, 2130903133, 2130903134, 2130903135, 2130903137, 2130903138, 2130903139, 2130903533, 2130903730, 2130903731, 2130903732, 2130903879, 2130903881, 2130903882, 2130903885, 2130903962, 2130903970 };
    public static final int[] IDS_G0 = new int[] { 2130903087 };
    public static final int[] IDS_H0 = new int[] { 2130903926, 2130903973 };
    /**
     * Begins with 16843071, the sole value of IDS_c. Its upper-band entries 2130903329, 330, 332,
     * 333 and 335 are a subset of IDS_P5's unbroken 2130903329 to 2130903335, which also has 331
     * and 334.
     */
    public static final int[] IDS_I0 = new int[] { 16843071, 16843072, 2130903180, 2130903181, 2130903182, 2130903184, 2130903185, 2130903186, 2130903329, 2130903330, 2130903332, 2130903333, 2130903335 };
    public static final int[] IDS_K0 = new int[] { 16843016, 2130903200, 2130903201, 2130903202 };
    public static final int[] IDS_L0 = new int[] { 16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130903206, 2130903207, 2130903211, 2130903212, 2130903215, 2130903216, 2130903217, 2130903219, 2130903220, 2130903221, 2130903222, 2130903223, 2130903224, 2130903225, 2130903230, 2130903231, 2130903232, 2130903234, 2130903249, 2130903250, 2130903251, 2130903252, 2130903253, 2130903254, 2130903255, 2130903439, 2130903550, 2130903563, 2130903567, 2130903943, 2130903962, 2130903970, 2130903978, 2130904126, 2130904141 };
    public static final int[] IDS_B1 = new int[] { 2130903205, 2130903226, 2130903227, 2130903228, 2130903959, 2130903988, 2130903989 };
    public static final int[] IDS_C1 = new int[] { 2130903583, 2130903585, 2130903586 };
    public static final int[] IDS_D1 = new int[] { 2130903245, 2130903248 };
    public static final int[] IDS_G1 = new int[] { 2130903246, 2130903761, 2130903960 };
    public static final int[] IDS_K1 = new int[] { 2130903260, 2130903261, 2130903262, 2130903336, 2130903452, 2130903453, 2130903454, 2130903455, 2130903456, 2130903457, 2130903458, 2130903459, 2130903466, 2130903529, 2130903782, 2130903950, 2130903952, 2130904026, 2130904168, 2130904170, 2130904171, 2130904178, 2130904181, 2130904184 };
    public static final int[] IDS_L1 = new int[] { 2130903638, 2130903639 };
    public static final int[] IDS_M1 = new int[] { 16843173, 16843551, 16844359, 2130903088, 2130903625 };
    /**
     * Its first three values also occur in IDS_k4, at positions 0, 1 and 5 there against 0, 1 and
     * 2 here. Its last value, 2130903179, is not in IDS_k4.
     */
    public static final int[] IDS_N1 = new int[] { 16843015, 2130903168, 2130903178, 2130903179 };
    /**
     * Shares its first thirteen entries with IDS_R1, after which the two diverge: position 13
     * holds 16843551 here but 16843189 in IDS_R1. The same index therefore selects different
     * values in the two arrays from that point on.
     */
    public static final int[] IDS_O1 = new int[] { 
        16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 
        16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130903091, 2130903092, 2130903126, 2130903127, 2130903128, 
        2130903199, 2130903318, 2130903319, 2130903405, 2130903498, 2130903499, 2130903500, 2130903501, 2130903502, 2130903503, 2130903504, 2130903505, 2130903506, 2130903507, 2130903508, 2130903509, 
        2130903510, 2130903512, 2130903513, 2130903514, 2130903515, 2130903516, 2130903535, 2130903640, 2130903641, 2130903642, 2130903643, 2130903644, 2130903645, 2130903646, 2130903647, 2130903648, 
        2130903649, 2130903650, 2130903651, 2130903652, 2130903653, 2130903654, 2130903655, 2130903656, 2130903657, 2130903658, 2130903659, 2130903660, 2130903661, 2130903662, 2130903663, 2130903664, 
        2130903665, 2130903666, 2130903667, 2130903668, 2130903669, 2130903670, 2130903671, 2130903672, 2130903673, 2130903674, 2130903675, 2130903676, 2130903677, 2130903678, 2130903679, 2130903680, 
        2130903681, 2130903682, 2130903683, 2130903684, 2130903685, 2130903687, 2130903688, 2130903689, 2130903690, 2130903691, 2130903692, 2130903693, 2130903694, 2130903695, 2130903698, 2130903703, 
        2130903843, 2130903844, 2130903894, 2130903901, 2130903906, 2130903921, 2130903922, 2130903923, 2130904211, 2130904213, 2130904215, 2130904232 };
    /**
     * Follows a layout close to IDS_O1 and IDS_R1 but adds values of its own, such as 16842965 to
     * 16842969 right after the first entry. Its offsets therefore match neither array.
     */
    public static final int[] IDS_P1 = new int[] { 
        16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 
        16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130903126, 2130903127, 2130903128, 2130903199, 2130903238, 2130903239, 2130903240, 
        2130903241, 2130903242, 2130903315, 2130903318, 2130903319, 2130903498, 2130903499, 2130903500, 2130903501, 2130903502, 2130903503, 2130903504, 2130903505, 2130903506, 2130903507, 2130903508, 
        2130903509, 2130903510, 2130903512, 2130903513, 2130903514, 2130903515, 2130903516, 2130903535, 2130903632, 2130903640, 2130903641, 2130903642, 2130903643, 2130903644, 2130903645, 2130903646, 
        2130903647, 2130903648, 2130903649, 2130903650, 2130903651, 2130903652, 2130903653, 2130903654, 2130903655, 2130903656, 2130903657, 2130903658, 2130903659, 2130903660, 2130903661, 2130903662, 
        2130903663, 2130903664, 2130903665, 2130903666, 2130903667, 2130903668, 2130903669, 2130903670, 2130903671, 2130903672, 2130903673, 2130903674, 2130903675, 2130903676, 2130903677, 2130903678, 
        2130903679, 2130903680, 2130903681, 2130903682, 2130903683, 2130903684, 2130903685, 2130903687, 2130903688, 2130903689, 2130903690, 2130903691, 2130903692, 2130903693, 2130903694, 2130903695, 
        2130903698, 2130903699, 2130903703 };
    public static final int[] IDS_Q1 = new int[] { 2130903321, 2130903905 };
    /**
     * Compared with IDS_O1 it adds 16843189, 16843190, 2130903314 and 2130903379, and lacks values
     * such as 2130903658, 2130903681 and 2130904232. Its length and every offset past position 12
     * differ from IDS_O1.
     */
    public static final int[] IDS_R1 = new int[] { 
        16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 
        16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130903091, 2130903092, 2130903126, 
        2130903127, 2130903128, 2130903199, 2130903314, 2130903318, 2130903319, 2130903379, 2130903405, 2130903498, 2130903499, 2130903500, 2130903501, 2130903502, 2130903503, 2130903504, 2130903505, 
        2130903506, 2130903507, 2130903508, 2130903509, 2130903510, 2130903512, 2130903513, 2130903514, 2130903515, 2130903516, 2130903535, 2130903640, 2130903641, 2130903642, 2130903643, 2130903644, 
        2130903645, 2130903646, 2130903647, 2130903648, 2130903649, 2130903650, 2130903651, 2130903652, 2130903653, 2130903654, 2130903655, 2130903656, 2130903657, 2130903659, 2130903660, 2130903661, 
        2130903662, 2130903663, 2130903664, 2130903665, 2130903666, 2130903667, 2130903668, 2130903669, 2130903670, 2130903671, 2130903672, 2130903673, 2130903674, 2130903675, 2130903676, 2130903677, 
        2130903678, 2130903679, 2130903680, 2130903682, 2130903683, 2130903684, 2130903685, 2130903687, 2130903688, 2130903689, 2130903690, 2130903691, 2130903692, 2130903693, 2130903694, 2130903695, 
        2130903698, 2130903703, 2130903843, 2130903844, 2130903894, 2130903901, 2130903906, 2130903923, 2130904213, 2130904215 };

    public static final int[] IDS_S1 = new int[] { 2130903624, 2130904024 };
    public static final int[] IDS_T1 = new int[] { 16842931, 2130903635, 2130903636, 2130903637, 2130903686, 2130903696, 2130903697 };

    public static final int[] IDS_U1 = new int[] { 2130903099, 2130903360, 2130903361, 2130903362, 2130903363, 2130903364, 2130903365, 2130903367, 2130903368, 2130903369, 2130903791 };

    public static final int[] IDS_V1 = new int[] { 2130903097, 2130903098, 2130903125, 2130903268, 2130903410, 2130903532, 2130903998, 2130904147 };
    public static final int[] IDS_W1 = new int[] { 2130903425 };

    public static final int[] IDS_X1 = new int[] { 2130903259, 2130903425, 2130903460, 2130903550, 2130903978, 2130903982 };
    public static final int[] IDS_Y1 = new int[] { 2130903129, 2130903130 };
    /**
     * This line declares three arrays: IDS_b2, IDS_r2 and IDS_t2. IDS_r2's single value is also
     * the first entry of IDS_Y1.
     */
    public static final int[] IDS_b2 = new int[] { 
        16842766, 2130903117, 2130903118, 2130903143, 2130903425, 2130903439, 2130903474, 2130903475, 2130903550, 2130903561, 
        2130903781, 2130903918, 2130903943, 2130903962, 2130903970, 2130903978, 2130904222 }; public static final int[] IDS_r2 = new int[] { 2130903129 }; public static final int[] IDS_t2 = new int[] { 2130903614, 2130903708 };
    /**
     * Holds seven consecutive values, so entry i is 2130903519 + i for i from 0 to 6.
     */
    public static final int[] IDS_u2 = new int[] { 2130903519, 2130903520, 2130903521, 2130903522, 2130903523, 2130903524, 2130903525 };
    public static final int[] IDS_v2 = new int[] { 16844082, 16844083, 16844095, 16844143, 16844144, 2130903517, 2130903526, 2130903527, 2130903528, 2130904220 };
    public static final int[] IDS_w2 = new int[] { 16843017, 16843264, 2130903530 };
    /**
     * IDS_B2 is this array without its middle entry. Position 1 therefore holds 16842960 here but
     * 16842961 in IDS_B2.
     */
    public static final int[] IDS_A2 = new int[] { 16842755, 16842960, 16842961 };
    public static final int[] IDS_B2 = new int[] { 16842755, 16842961 };
    public static final int[] IDS_C2 = new int[] { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };
    public static final int[] IDS_D2 = new int[] { 16843173, 16844052 };
    public static final int[] IDS_E2 = new int[] { 2130903090, 2130903140, 2130903162, 2130903337, 2130903357, 2130903576, 2130903577, 2130903578, 2130903579, 2130903877, 2130903945, 2130903946, 2130903947, 2130904234 };
    public static final int[] IDS_F2 = new int[] { 2130903730, 2130903731, 2130903732, 2130903879, 2130903881, 2130903882, 2130903885 };
    /**
     * Unlike IDS_K2 and IDS_M2, it keeps 16843552 and 16843553. It ends with 2130904211,
     * 2130904213 and 2130904215 instead of their block of values from 2130904235 up.
     */
    public static final int[] IDS_J2 = new int[] { 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130903359, 2130903531, 2130903843, 2130903845, 2130904211, 2130904213, 2130904215 };
    /**
     * Has the same length (21) and the same first sixteen entries as IDS_M2. From position 16 the
     * tails are shifted by one: this array holds 2130904236 there against 2130904235, and ends at
     * 2130904240 where IDS_M2 ends at 2130904239.
     */
    public static final int[] IDS_K2 = new int[] { 16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130903359, 2130903531, 2130903843, 2130903845, 2130904213, 2130904215, 2130904236, 2130904237, 2130904238, 2130904239, 2130904240 };
    public static final int[] IDS_L2 = new int[] { 2130903359, 2130903405, 2130903531, 2130903622, 2130903845, 2130903894, 2130903896, 2130903897, 2130903898, 2130903899, 2130903992, 2130904213 };
    public static final int[] IDS_M2 = new int[] { 16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130903359, 2130903531, 2130903843, 2130903845, 2130904213, 2130904215, 2130904235, 2130904236, 2130904237, 2130904238, 2130904239 };
    public static final int[] IDS_N2 = new int[] { 2130903531, 2130903845, 2130903846, 2130903847, 2130903869, 2130903871, 2130903872, 2130904217, 2130904218, 2130904219, 2130904229, 2130904230, 2130904231 };
    /**
     * Its entries appear in IDS_O1 in the same order, except for its closing four, which IDS_O1
     * lacks: 2130903780, 2130903784, 2130903792 and 2130903796.
     */
    public static final int[] IDS_O2 = new int[] { 16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130903126, 2130903127, 2130903128, 2130903199, 2130903318, 2130903319, 2130903535, 2130903640, 2130903641, 2130903642, 2130903643, 2130903644, 2130903645, 2130903646, 2130903647, 2130903648, 2130903649, 2130903650, 2130903651, 2130903652, 2130903653, 2130903654, 2130903655, 2130903656, 2130903657, 2130903658, 2130903659, 2130903660, 2130903661, 2130903662, 2130903663, 2130903664, 2130903665, 2130903666, 2130903667, 2130903668, 2130903669, 2130903670, 2130903671, 2130903672, 2130903673, 2130903675, 2130903676, 2130903677, 2130903678, 2130903679, 2130903680, 2130903681, 2130903682, 2130903683, 2130903684, 2130903685, 2130903687, 2130903688, 2130903689, 2130903690, 2130903691, 2130903692, 2130903693, 2130903694, 2130903695, 2130903698, 2130903703, 2130903780, 2130903784, 2130903792, 2130903796 };
    public static final int[] IDS_P2 = new int[] { 16842927, 16842948, 16843046, 16843047, 16843048, 2130903384, 2130903389, 2130903787, 2130903977 };
    public static final int[] IDS_Q2 = new int[] { 16842931, 16842996, 16842997, 16843137 };
    public static final int[] IDS_R2 = new int[] { 2130903580, 2130903584 };
    public static final int[] IDS_S2 = new int[] { 16843436, 16843437 };
    public static final int[] IDS_T2 = new int[] { 2130903110, 2130903111, 2130903112, 2130903113 };
    public static final int[] IDS_Y2 = new int[] { 2130903733, 2130903734, 2130903735, 2130903736, 2130903737, 2130903738 };
    public static final int[] IDS_Z2 = new int[] { 16843296, 16843916, 2130903983, 2130903984, 2130903985, 2130903986 };
    public static final int[] IDS_g3 = new int[] { 16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130903117, 2130903118, 2130903345, 2130903425, 2130903562, 2130903564, 2130903565, 2130903566, 2130903568, 2130903569, 2130903943, 2130903962, 2130903970, 2130904027, 2130904028, 2130904183 };
    public static final int[] IDS_B3 = new int[] { 2130903204, 2130903959, 2130903989 };
    public static final int[] IDS_F3 = new int[] { 16843277, 2130903370, 2130903371, 2130903372, 2130903373, 2130903866, 2130903928, 2130904251, 2130904252, 2130904253 };
    public static final int[] IDS_O3 = new int[] { 16843191, 16843192, 16843193, 16843194, 2130903595, 2130903607, 2130903608, 2130903615, 2130903616, 2130903620 };
    public static final int[] IDS_Z3 = new int[] { 16843237, 2130903183, 2130903206, 2130903208, 2130903209, 2130903210, 2130903211, 2130903943, 2130903962, 2130903970, 2130904018, 2130904027, 2130904028 };
    public static final int[] IDS_k4 = new int[] { 16843015, 2130903168, 2130903170, 2130903172, 2130903173, 2130903178, 2130903198, 2130903213, 2130903440, 2130903446, 2130904223 };
    public static final int[] IDS_v4 = new int[] { 2130904019, 2130904020 };
    public static final int[] IDS_w4 = new int[] { 2130903385, 2130903387, 2130903388, 2130903390, 2130903630 };
    /**
     * Both values are also in IDS_k4, at positions 5 and 10, the latter being IDS_k4's last entry.
     * IDS_E6 repeats the second of them alone.
     */
    public static final int[] IDS_B4 = new int[] { 2130903178, 2130904223 };
    /**
     * This pair, 2130903962 and 2130903970, also appears in IDS_k0, IDS_L0, IDS_b2, IDS_g3,
     * IDS_Z3, IDS_P5, IDS_n6, IDS_p5 and IDS_X6. IDS_m5 contains only the first of the two.
     */
    public static final int[] IDS_E4 = new int[] { 2130903962, 2130903970 };
    public static final int[] IDS_H4 = new int[] { 2130904150, 2130904151, 2130904152, 2130904201, 2130904202, 2130904203 };
    public static final int[] IDS_O4 = new int[] { 16843958, 16844159, 2130903707 };
    public static final int[] IDS_S4 = new int[] { 16842804, 16844159, 2130903707 };
    public static final int[] IDS_W4 = new int[] { 2130903247, 2130903623 };
    public static final int[] IDS_X4 = new int[] { 2130903726, 2130903728, 2130903860, 2130904036, 2130904169 };
    public static final int[] IDS_d5 = new int[] { 16842766, 16842960, 16843156, 16843230, 16843231, 16843232 };
    /**
     * Has 23 entries and contains five of IDS_d5's six values. IDS_d5's last value, 16843232, is
     * absent here, so IDS_d5 is neither a prefix nor a subset of this array.
     */
    public static final int[] IDS_e5 = new int[] { 16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130903055, 2130903075, 2130903077, 2130903089, 2130903322, 2130903568, 2130903569, 2130903868, 2130903975, 2130904191 };
    public static final int[] IDS_f5 = new int[] { 16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130903917, 2130904029 };
    public static final int[] IDS_g5 = new int[] { 2130903797, 2130903798, 2130903799, 2130903800, 2130903801, 2130903802 };
    public static final int[] IDS_h5 = new int[] { 2130903091, 2130903092, 2130903405, 2130903842, 2130903844, 2130903894, 2130903921, 2130903922, 2130903923, 2130904213 };
    public static final int[] IDS_i5 = new int[] { 2130903870, 2130903873 };
    public static final int[] IDS_j5 = new int[] { 2130903095, 2130903358, 2130903632, 2130903803, 2130903843, 2130903979 };
    public static final int[] IDS_k5 = new int[] { 2130903374, 2130903633 };
    public static final int[] IDS_l5 = new int[] { 2130904078, 2130904079, 2130904080 };
    public static final int[] IDS_m5 = new int[] { 16843093, 16843097, 16843173, 2130903729, 2130903962 };
    public static final int[] IDS_n5 = new int[] { 2130903117, 2130903425, 2130903593, 2130903594, 2130903599, 2130903600, 2130903604, 2130903605, 2130903606, 2130903618, 2130903619, 2130903620, 2130903628, 2130903788 };
    public static final int[] IDS_o5 = new int[] { 2130903543, 2130903602, 2130903790, 2130903879, 2130903885 };
    /**
     * Shares values with IDS_n5, such as 2130903594, 2130903599, 2130903600 and 2130903606, but at
     * different offsets. For example, 2130903594 is at position 3 in IDS_n5 and at position 10
     * here.
     */
    public static final int[] IDS_p5 = new int[] { 16842931, 16842964, 16842973, 16843039, 2130903146, 2130903387, 2130903388, 2130903416, 2130903425, 2130903543, 2130903594, 2130903596, 2130903598, 2130903599, 2130903600, 2130903601, 2130903606, 2130903607, 2130903608, 2130903609, 2130903610, 2130903611, 2130903612, 2130903613, 2130903617, 2130903620, 2130903621, 2130903788, 2130903962, 2130903970, 2130904030, 2130904031, 2130904032, 2130904033, 2130904192 };
    public static final int[] IDS_q5 = new int[] { 2130903244, 2130904077 };
    public static final int[] IDS_r5 = new int[] { 2130903100, 2130903402, 2130903403, 2130903404, 2130903706, 2130903776, 2130903783, 2130903848, 2130903864, 2130903875, 2130903944, 2130904002, 2130904003, 2130904004, 2130904005, 2130904006, 2130904193, 2130904194, 2130904195 };
    public static final int[] IDS_s5 = new int[] { 16843126, 16843465, 2130903876 };
    public static final int[] IDS_t5 = new int[] { 2130904015 };
    public static final int[] IDS_u5 = new int[] { 16842972, 16843551, 2130903674, 2130903843, 2130904232 };
    public static final int[] IDS_v5 = new int[] { 2130903761 };
    public static final int[] IDS_x5 = new int[] { 2130903794, 2130904224 };
    public static final int[] IDS_y5 = new int[] { 2130903878, 2130903884 };
    public static final int[] IDS_z5 = new int[] { 16842948, 16842987, 16842993, 2130903477, 2130903478, 2130903479, 2130903480, 2130903481, 2130903634, 2130903942, 2130903997, 2130904008 };
    public static final int[] IDS_A5 = new int[] { 2130903588 };
    public static final int[] IDS_B5 = new int[] { 2130903136 };
    public static final int[] IDS_D5 = new int[] { 16842970, 16843039, 16843296, 16843364, 2130903249, 2130903313, 2130903375, 2130903534, 2130903570, 2130903631, 2130903924, 2130903925, 2130903953, 2130903954, 2130904034, 2130904043, 2130904233 };
    /**
     * Holds ten values from 2130903340 to 2130903350, with 2130903345 left out. Up to position 4
     * entry i is 2130903340 + i, and from position 5 on it is 2130903341 + i, so the last entry
     * (position 9) is 2130903350.
     */
    public static final int[] IDS_E5 = new int[] { 2130903340, 2130903341, 2130903342, 2130903343, 2130903344, 2130903346, 2130903347, 2130903348, 2130903349, 2130903350 };
    public static final int[] IDS_P5 = new int[] { 2130903329, 2130903330, 2130903331, 2130903332, 2130903333, 2130903334, 2130903335, 2130903962, 2130903970, 2130904027, 2130904028 };
    public static final int[] IDS_Q5 = new int[] { 16842766, 16842788, 16843078, 16843486, 16843487, 2130903536, 2130903537, 2130903626, 2130903627, 2130904148, 2130904149, 2130904153, 2130904154, 2130904155, 2130904159, 2130904160, 2130904161, 2130904165, 2130904197, 2130904198, 2130904199, 2130904205 };
    public static final int[] IDS_m6 = new int[] { 2130903994, 2130903995, 2130903996 };
    public static final int[] IDS_n6 = new int[] { 16843039, 2130903076, 2130903093, 2130903114, 2130903117, 2130903118, 2130903425, 2130903777, 2130903962, 2130903970 };
    public static final int[] IDS_y6 = new int[] { 16842930, 16843126, 16843131, 16843362, 2130903912 };
    public static final int[] IDS_z6 = new int[] { 16842960, 2130903320 };
    public static final int[] IDS_A6 = new int[] { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
    public static final int[] IDS_B6 = new int[] { 16843161 };
    public static final int[] IDS_C6 = new int[] { 2130903376 };
    public static final int[] IDS_D6 = new int[] { 16843044, 16843045, 16843074, 2130903980, 2130904001, 2130904045, 2130904046, 2130904048, 2130904156, 2130904157, 2130904158, 2130904196, 2130904209, 2130904210 };
    public static final int[] IDS_E6 = new int[] { 2130904223 };
    public static final int[] IDS_F6 = new int[] { 16842754, 16842994, 16843087 };
    /**
     * Has 26 entries. They step by one from 2130904049 to 2130904070 (positions 0 to 21), then
     * hold 2130904072 and 2130904074 at positions 22 and 23, and end with 2130904075 and
     * 2130904076.
     */
    public static final int[] IDS_G6 = new int[] { 2130904049, 2130904050, 2130904051, 2130904052, 2130904053, 2130904054, 2130904055, 2130904056, 2130904057, 2130904058, 2130904059, 2130904060, 2130904061, 2130904062, 2130904063, 2130904064, 2130904065, 2130904066, 2130904067, 2130904068, 2130904069, 2130904070, 2130904072, 2130904074, 2130904075, 2130904076 };
    public static final int[] IDS_H6 = new int[] { 16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130903518, 2130903527, 2130904081, 2130904136 };
    public static final int[] IDS_V6 = new int[] { 2130904131 };
    /**
     * After its seven lower-band entries comes an upper-band run that breaks often, such as
     * 2130903161 followed by 2130903351. Positions cannot be computed from values here either.
     */
    public static final int[] IDS_X6 = new int[] { 16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130903151, 2130903152, 2130903153, 2130903154, 2130903155, 2130903156, 2130903157, 2130903158, 2130903159, 2130903160, 2130903161, 2130903351, 2130903352, 2130903353, 2130903354, 2130903355, 2130903356, 2130903431, 2130903432, 2130903433, 2130903434, 2130903435, 2130903436, 2130903441, 2130903442, 2130903443, 2130903444, 2130903445, 2130903447, 2130903448, 2130903451, 2130903545, 2130903546, 2130903547, 2130903548, 2130903553, 2130903554, 2130903555, 2130903556, 2130903889, 2130903890, 2130903891, 2130903892, 2130903893, 2130903902, 2130903903, 2130903904, 2130903914, 2130903915, 2130903916, 2130903962, 2130903970, 2130904010, 2130904011, 2130904012, 2130904013, 2130904014, 2130904040, 2130904041, 2130904042 };
    public static final int[] IDS_l8 = new int[] { 16842804, 2130903437, 2130903438 };
    /**
     * Positions 5 to 10 repeat IDS_a's unbroken block 2130903323 to 2130903328. In IDS_a that
     * block sits at positions 3 to 8.
     */
    public static final int[] IDS_p8 = new int[] { 16842927, 16843072, 2130903169, 2130903257, 2130903258, 2130903323, 2130903324, 2130903325, 2130903326, 2130903327, 2130903328, 2130903725, 2130903727, 2130903778, 2130903788, 2130903858, 2130903859, 2130903912, 2130904035, 2130904037, 2130904038, 2130904168, 2130904172, 2130904173, 2130904174, 2130904175, 2130904176, 2130904177, 2130904179, 2130904180 };
    public static final int[] IDS_q8 = new int[] { 16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130903117 };
    /**
     * Its twelve entries are 16843552 to 16843560, 16843770, 16843840 and 2130904211. The first
     * eleven equal positions 1 to 11 of IDS_J2, so an index into this array is one less than the
     * matching index into IDS_J2.
     */
    public static final int[] IDS_z8 = new int[] { 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130904211 };
    public static final int[] IDS_A8 = new int[] { 16842960, 2130903107, 2130903316, 2130903317, 2130903420, 2130903633, 2130903840, 2130903894, 2130904009, 2130904212, 2130904214 };
    public static final int[] IDS_B8 = new int[] { 2130903320, 2130903937, 2130903938, 2130903939, 2130903940 };
    public static final int[] IDS_C8 = new int[] { 16842752, 16842970, 2130903880, 2130903883, 2130904146 };
    public static final int[] IDS_D8 = new int[] { 16842964, 2130903117, 2130903118 };
    public static final int[] IDS_E8 = new int[] { 16842948 };
    /**
     * Like every other array field, this one is built once, during class initialization, which the
     * first read of any array field triggers.
     */
    public static final int[] IDS_F8 = new int[] { 16842960, 16842994, 16842995 };
}
