/*
 * Catalogue of CRC algorithm parameter sets, each an AlgoParams instance held in a static field
 * and also grouped by width into the CRC8Params and CRC16Params arrays. Nothing here computes a
 * CRC; a CRC routine would read Poly, Init, RefIn, RefOut, XorOut and HashSize from an entry and
 * can compare its result with Check. Every number is written in decimal.
 */
package com.norsara.balancing.mvp.model.entity.ble;

public class CrcBean {

    /**
     * Constructor arguments come in the order name, width, poly, init, refIn, refOut, xorOut,
     * check, which differs from the field order of AlgoParams; here the polynomial 4129 is 0x1021
     * and the initial value 65535 is 0xFFFF.
     */
    public static AlgoParams Crc16CcittFalse = new AlgoParams("CRC-16/CCITT-FALSE", 16, 4129, 65535, false, false, 0, 10673);

    public static AlgoParams Crc16Arc = new AlgoParams("CRC-16/ARC", 16, 32773, 0, true, true, 0, 47933);

    public static AlgoParams Crc16AugCcitt = new AlgoParams("CRC-16/AUG-CCITT", 16, 4129, 7439, false, false, 0, 58828);

    public static AlgoParams Crc16Buypass = new AlgoParams("CRC-16/BUYPASS", 16, 32773, 0, false, false, 0, 65256);

    public static AlgoParams Crc16Cdma2000 = new AlgoParams("CRC-16/CDMA2000", 16, 51303, 65535, false, false, 0, 19462);

    public static AlgoParams Crc16Dds110 = new AlgoParams("CRC-16/DDS-110", 16, 32773, 32781, false, false, 0, 40655);

    public static AlgoParams Crc16DectR = new AlgoParams("CRC-16/DECT-R", 16, 1417, 0, false, false, 1, 126);

    public static AlgoParams Crc16DectX = new AlgoParams("CRC-16/DECT-X", 16, 1417, 0, false, false, 0, 127);

    public static AlgoParams Crc16Dnp = new AlgoParams("CRC-16/DNP", 16, 15717, 0, true, true, 65535, 60034);

    public static AlgoParams Crc16En13757 = new AlgoParams("CRC-16/EN-13757", 16, 15717, 0, false, false, 65535, 49847);

    public static AlgoParams Crc16Genibus = new AlgoParams("CRC-16/GENIBUS", 16, 4129, 65535, false, false, 65535, 54862);

    public static AlgoParams Crc16Maxim = new AlgoParams("CRC-16/MAXIM", 16, 32773, 0, true, true, 65535, 17602);

    public static AlgoParams Crc16Mcrf4Xx = new AlgoParams("CRC-16/MCRF4XX", 16, 4129, 65535, true, true, 0, 28561);

    public static AlgoParams Crc16Riello = new AlgoParams("CRC-16/RIELLO", 16, 4129, 45738, true, true, 0, 25552);

    public static AlgoParams Crc16T10Dif = new AlgoParams("CRC-16/T10-DIF", 16, 35767, 0, false, false, 0, 53467);

    public static AlgoParams Crc16Teledisk = new AlgoParams("CRC-16/TELEDISK", 16, 41111, 0, false, false, 0, 4019);

    public static AlgoParams Crc16Tms37157 = new AlgoParams("CRC-16/TMS37157", 16, 4129, 35308, true, true, 0, 9905);

    public static AlgoParams Crc16Usb = new AlgoParams("CRC-16/USB", 16, 32773, 65535, true, true, 65535, 46280);

    public static AlgoParams CrcA = new AlgoParams("CRC-A", 16, 4129, 50886, true, true, 0, 48901);

    public static AlgoParams Crc16Kermit = new AlgoParams("CRC-16/KERMIT", 16, 4129, 0, true, true, 0, 8585);

    public static AlgoParams Crc16Modbus = new AlgoParams("CRC-16/MODBUS", 16, 32773, 65535, true, true, 0, 19255);

    public static AlgoParams Crc16X25 = new AlgoParams("CRC-16/X-25", 16, 4129, 65535, true, true, 65535, 36974);

    public static AlgoParams Crc16Xmodem = new AlgoParams("CRC-16/XMODEM", 16, 4129, 0, false, false, 0, 12739);

    public static AlgoParams Crc16Custem = new AlgoParams("CRC-16/Crc16CUSTEM", 16, 69665, 0, false, false, 65535, 44905);



    /**
     * The 8-bit entries use HashSize 8, and their Poly, Init, XorOut and Check values all fit in
     * one byte; for example, the Init of 255 for CRC-8/CDMA2000 is 0xFF.
     */
    public static AlgoParams Crc8 = new AlgoParams("CRC-8", 8, 7, 0, false, false, 0, 244);

    public static AlgoParams Crc8Cdma2000 = new AlgoParams("CRC-8/CDMA2000", 8, 155, 255, false, false, 0, 218);

    public static AlgoParams Crc8Darc = new AlgoParams("CRC-8/DARC", 8, 57, 0, true, true, 0, 21);

    public static AlgoParams Crc8DvbS2 = new AlgoParams("CRC-8/DVB-S2", 8, 213, 0, false, false, 0, 188);

    public static AlgoParams Crc8Ebu = new AlgoParams("CRC-8/EBU", 8, 29, 255, true, true, 0, 151);

    public static AlgoParams Crc8ICode = new AlgoParams("CRC-8/I-CODE", 8, 29, 253, false, false, 0, 126);

    public static AlgoParams Crc8Itu = new AlgoParams("CRC-8/ITU", 8, 7, 0, false, false, 85, 161);

    public static AlgoParams Crc8Maxim = new AlgoParams("CRC-8/MAXIM", 8, 49, 0, true, true, 0, 161);

    public static AlgoParams Crc8Rohc = new AlgoParams("CRC-8/ROHC", 8, 7, 255, true, true, 0, 208);

    public static AlgoParams Crc8Wcdma = new AlgoParams("CRC-8/WCDMA", 8, 155, 0, true, true, 0, 37);

    /**
     * Holds 10 entries that are the same object references as the static fields. Changing a field
     * inside an entry shows through both, but reassigning a static field afterwards leaves the
     * array pointing at the old entry.
     */
    public static final AlgoParams[] CRC8Params = new AlgoParams[]{Crc8, Crc8Cdma2000, Crc8Darc, Crc8DvbS2, Crc8Ebu,
            Crc8ICode, Crc8Itu, Crc8Maxim,
            Crc8Rohc, Crc8Wcdma};

    /**
     * Holds 24 entries in the order the fields are declared above; in every entry, as in the 8-bit
     * list, RefIn and RefOut have the same value.
     */
    public static final AlgoParams[] CRC16Params = new AlgoParams[]{Crc16CcittFalse, Crc16Arc, Crc16AugCcitt,
            Crc16Buypass, Crc16Cdma2000, Crc16Dds110,
            Crc16DectR, Crc16DectX, Crc16Dnp,
            Crc16En13757, Crc16Genibus, Crc16Maxim,
            Crc16Mcrf4Xx, Crc16Riello, Crc16T10Dif,
            Crc16Teledisk, Crc16Tms37157, Crc16Usb,
            CrcA, Crc16Kermit, Crc16Modbus,
            Crc16X25, Crc16Xmodem, Crc16Custem
    };


    // some algorithm parameters
    public static class AlgoParams {
        public String Name;   // algorithm name
        public long Check;    // Check
        public long Init;     // initial value
        public long Poly;     // polynomial
        public boolean RefIn; // input reflection
        public boolean RefOut;// output reflection
        public long XorOut;   // final xor value
        /**
         * The CRC width in bits, which is 8 or 16 for every entry in this class.
         */
        public int HashSize;  // hash size

        /**
         * Copies each argument into its field unchanged, with no range check, so a value wider
         * than HashSize bits is stored as given; long fields hold 16-bit values with no sign wrap.
         */
        public AlgoParams(String name, int hashSize, long poly, long init, boolean refIn, boolean refOut, long xorOut, long check) {
            Name = name;
            Check = check;
            Init = init;
            Poly = poly;
            RefIn = refIn;
            RefOut = refOut;
            XorOut = xorOut;
            HashSize = hashSize;
        }
    }
}
