package com.norsara.balancing.app.utils;

import com.norsara.balancing.mvp.model.entity.CarColors;
import com.norsara.balancing.mvp.model.entity.CarInfo;
import com.norsara.balancing.mvp.model.entity.CarParams;
import com.norsara.balancing.mvp.model.entity.ble.CrcBean;
import com.norsara.balancing.mvp.model.entity.ble.SendDataComm;
import com.norsara.balancing.mvp.model.entity.ble.SendTTDataComm;
import com.norsara.balancing.mvp.model.entity.ble.SendUpdateDataComm;
import com.norsara.balancing.mvp.model.entity.event.EventSimple;

import org.simple.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The scooter protocol.
 * <p>
 * Frame: {@code 5A addr function safeCode length payload[length] crcLo crcHi}, the CRC-16/MODBUS
 * of everything between the header and the check code. The app writes with addr 1 and safe
 * code 0. Chip-id frames of the TT devices: {@code A5 function length payload[length] crc}, the
 * CRC-8/MAXIM of everything between the header and the check code.
 * <p>
 * Scooter to app, by function (numbers on the wire are big-endian):
 * 01..06 speed, battery, current, trip, odometer, temperature: sign, value x10 (2 bytes);
 * 07 light: -, on; 08 lock: locked, supports password lock; 09 error code;
 * 0A series, number (4 bytes); 0B power mode; 0C version major, minor, manufacturer;
 * 11 parameters: series, version major, minor, model major, minor, update allowed;
 * 12 update state; 13 update position (2 bytes), result; 14 update end;
 * 32 sub 0: series, flags (cruise, engineering, lock auto close), power, start, control and
 * light modes; sub 1: four colours as r, g, b. TT C3: the chip id.
 * App to scooter, settings: the chosen level, or a trim step of -1 or 1, in the first of four bytes.
 * Each reply is posted on the event bus as an EventSimple, with tag "BLE_BACK", or
 * "BLE_BACK_UPDATE" for update positions. A short frame or a bad check code is dropped.
 */
public final class BleFrameCodec {
    public static final byte HEADER = 0x5A;
    public static final byte TT_HEADER = (byte) 0xA5;
    public static final byte ADDRESS = 1;
    public static final String BLE_BACK = "BLE_BACK";
    public static final String BLE_BACK_UPDATE = "BLE_BACK_UPDATE";
    static final CrcBean.AlgoParams FRAME_CRC = CrcBean.Crc16Modbus;
    static final CrcBean.AlgoParams TT_CRC = CrcBean.Crc8Maxim;

    private static final ExecutorService PARSER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "BleFrameCodec");
        t.setDaemon(true);
        return t;
    });
    private static final ByteArrayOutputStream RECEIVED = new ByteArrayOutputStream();

    private BleFrameCodec() {
    }

    public static byte[] encodeDataComm(SendDataComm comm) {
        return buildFrame(comm.getFunction(), comm.getData());
    }

    public static byte[] encodeUpdateComm(SendUpdateDataComm comm) {
        byte[] position = {(byte) (comm.getPosition() >> 8), (byte) comm.getPosition()};
        return buildFrame(comm.getFunction(), concatBytes(position, comm.getData()));
    }

    public static byte[] encodeTTComm(SendTTDataComm comm) {
        byte[] data = comm.getData() == null ? new byte[0] : comm.getData();
        byte[] frame = new byte[data.length + 4];
        frame[0] = TT_HEADER;
        frame[1] = comm.getFunction();
        frame[2] = (byte) data.length;
        System.arraycopy(data, 0, frame, 3, data.length);
        frame[frame.length - 1] = (byte) crc(TT_CRC, frame, 1, data.length + 2);
        return frame;
    }

    public static byte[] buildFrame(byte function, byte[] buffer) {
        byte[] data = buffer == null ? new byte[0] : buffer;
        byte[] frame = new byte[data.length + 7];
        frame[0] = HEADER;
        frame[1] = ADDRESS;
        frame[2] = function;
        frame[3] = 0;
        frame[4] = (byte) data.length;
        System.arraycopy(data, 0, frame, 5, data.length);
        byte[] check = checkCode(frame, 1, data.length + 4);
        frame[frame.length - 2] = check[0];
        frame[frame.length - 1] = check[1];
        return frame;
    }

    /** Cuts data into pieces of at most chunkSize bytes, each made a frame of function when framed. */
    public static List<byte[]> splitIntoChunks(byte[] data, int chunkSize, byte function, boolean framed) {
        List<byte[]> chunks = new ArrayList<>();
        int start = 0;
        do {
            byte[] piece = Arrays.copyOfRange(data, start, Math.min(data.length, start + chunkSize));
            chunks.add(framed ? buildFrame(function, piece) : piece);
            start += chunkSize;
        } while (start < data.length);
        return chunks;
    }

    public static byte[] joinChunks(List<byte[]> chunks) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] chunk : chunks) {
            out.write(chunk, 0, chunk.length);
        }
        return out.toByteArray();
    }

    /** The 2-byte check code of data: its CRC-16/MODBUS, low byte first. */
    public static byte[] toTwoByteArray(byte[] data) {
        return checkCode(data, 0, data.length);
    }

    public static byte[] concatBytes(byte[] first, byte[] second) {
        byte[] all = new byte[first.length + second.length];
        System.arraycopy(first, 0, all, 0, first.length);
        System.arraycopy(second, 0, all, first.length, second.length);
        return all;
    }

    private static byte[] checkCode(byte[] data, int offset, int length) {
        long crc = crc(FRAME_CRC, data, offset, length);
        return new byte[]{(byte) crc, (byte) (crc >> 8)};
    }

    /** The CRC of data[offset, offset + length) under the given parameter set. */
    public static long crc(CrcBean.AlgoParams p, byte[] data, int offset, int length) {
        long mask = (1L << p.HashSize) - 1;
        long top = 1L << (p.HashSize - 1);
        long reg = p.Init;
        for (int i = offset; i < offset + length; i++) {
            int b = data[i] & 0xFF;
            reg ^= (long) (p.RefIn ? Integer.reverse(b) >>> 24 : b) << (p.HashSize - 8);
            for (int bit = 0; bit < 8; bit++) {
                reg = ((reg & top) != 0 ? (reg << 1) ^ p.Poly : reg << 1) & mask;
            }
        }
        if (p.RefOut) {
            reg = Long.reverse(reg) >>> (64 - p.HashSize);
        }
        return (reg ^ p.XorOut) & mask;
    }

    /**
     * Collects notification bytes, which may hold part of a frame or several frames, and parses
     * every whole frame found. Bytes before a header are skipped.
     */
    public static void onRawDataReceived(byte[] data) {
        synchronized (RECEIVED) {
            RECEIVED.write(data, 0, data.length);
            byte[] buf = RECEIVED.toByteArray();
            int pos = 0;
            while (pos < buf.length) {
                int size = frameSize(buf, pos);
                if (size < 0) {
                    pos++;
                } else if (size == 0 || pos + size > buf.length) {
                    break;
                } else {
                    byte[] frame = new byte[size];
                    System.arraycopy(buf, pos, frame, 0, size);
                    pos += size;
                    parseInBackground(frame, true);
                }
            }
            RECEIVED.reset();
            RECEIVED.write(buf, pos, buf.length - pos);
        }
    }

    /** Whole length of the frame starting at pos, 0 while its length is still unknown, -1 if no header. */
    private static int frameSize(byte[] buf, int pos) {
        if (buf[pos] == HEADER) {
            return pos + 4 < buf.length ? (buf[pos + 4] & 0xFF) + 7 : 0;
        }
        if (buf[pos] == TT_HEADER) {
            return pos + 2 < buf.length ? (buf[pos + 2] & 0xFF) + 4 : 0;
        }
        return -1;
    }

    public static void parseInBackground(byte[] frame, boolean verifyCheckCode) {
        PARSER.execute(() -> parseFrame(frame, verifyCheckCode));
    }

    static void parseFrame(byte[] frame, boolean verifyCheckCode) {
        if (frame.length >= 4 && frame[0] == TT_HEADER && frame.length == (frame[2] & 0xFF) + 4) {
            if (verifyCheckCode && (byte) crc(TT_CRC, frame, 1, frame.length - 2) != frame[frame.length - 1]) {
                return;
            }
            byte[] payload = new byte[frame.length - 4];
            System.arraycopy(frame, 3, payload, 0, payload.length);
            if (frame[1] == (byte) 0xC3) {
                post("device_id", hex(payload), null);
            }
        } else if (frame.length >= 7 && frame[0] == HEADER && frame.length == (frame[4] & 0xFF) + 7) {
            byte[] check = checkCode(frame, 1, frame.length - 3);
            if (verifyCheckCode && (check[0] != frame[frame.length - 2] || check[1] != frame[frame.length - 1])) {
                return;
            }
            byte[] payload = new byte[frame.length - 7];
            System.arraycopy(frame, 5, payload, 0, payload.length);
            dispatchCommand(frame[1], frame[2], payload);
        }
    }

    /** Turns one reply of the scooter into the events the screens wait for. */
    public static void dispatchCommand(byte addr, byte function, byte[] data) {
        switch (function) {
            case 0x01: case 0x02: case 0x03: case 0x04: case 0x05: case 0x06:
                if (data.length >= 3) {
                    double value = ((data[1] & 0xFF) << 8 | (data[2] & 0xFF)) / 10.0;
                    String[] tags = {"cur_speed", "cur_dianliang", "cur_dianliu", "cur_licheng", "all_licheng", "cur_wendu"};
                    post(tags[function - 1], data[0] != 0 ? -value : value, null);
                }
                break;
            case 0x07:
                if (data.length >= 2) {
                    post("cur_light", data[1] != 0, null);
                }
                break;
            case 0x08:
                if (data.length >= 2) {
                    post("cur_lock", data[0] != 0, data[1] != 0);
                }
                break;
            case 0x09:
                if (data.length >= 1) {
                    post("cur_err_code", data[0], null);
                }
                break;
            case 0x0A:
                if (data.length >= 5) {
                    post("cur_info", data[0] & 0xFF, (long) uint(data, 1, 4));
                }
                break;
            case 0x0B:
                if (data.length >= 1) {
                    post("dongli_mode", data[0], null);
                }
                break;
            case 0x0C:
                if (data.length >= 3) {
                    post("cur_version", (data[0] & 0xFF) + "." + (data[1] & 0xFF), version(data[0], data[1]));
                    post("car_manufacturer", data[2] & 0xFF, null);
                }
                break;
            case 0x11:
                post("car_params", carParams(data), null);
                break;
            case 0x12:
            case 0x14:
                if (data.length >= 1) {
                    post(function == 0x12 ? "car_update_state" : "car_update_end", data[0] & 0xFF, null);
                }
                break;
            case 0x13:
                if (data.length >= 3) {
                    EventBus.getDefault().post(new EventSimple("car_update_position", (int) uint(data, 0, 2),
                            data[2] & 0xFF), BLE_BACK_UPDATE);
                }
                break;
            case 0x32:
                if (data.length >= 7 && data[0] == 0) {
                    post("car_info", new CarInfo(data[1] & 0xFF, (data[2] & 1) != 0, (data[2] & 2) != 0,
                            (data[2] & 4) != 0, data[3] & 0xFF, data[4] & 0xFF, data[5] & 0xFF, data[6] & 0xFF), null);
                } else if (data.length >= 13 && data[0] == 1) {
                    post("car_colors", new CarColors(rgb(data, 1), rgb(data, 4), rgb(data, 7), rgb(data, 10)), null);
                }
                break;
            default:
                break;
        }
    }

    /** Parameters as far as the payload reaches; dataLength tells how much the scooter sent. */
    private static CarParams carParams(byte[] data) {
        int[] v = new int[6];
        for (int i = 0; i < v.length && i < data.length; i++) {
            v[i] = data[i] & 0xFF;
        }
        return new CarParams(version((byte) v[1], (byte) v[2]), v[1] + "." + v[2], version((byte) v[3], (byte) v[4]),
                v[3] << 8 | v[4], v[0], v[5] != 0, data.length);
    }

    private static float version(byte major, byte minor) {
        return Float.parseFloat((major & 0xFF) + "." + (minor & 0xFF));
    }

    private static long uint(byte[] data, int offset, int length) {
        long value = 0;
        for (int i = offset; i < offset + length; i++) {
            value = value << 8 | (data[i] & 0xFF);
        }
        return value;
    }

    private static int rgb(byte[] data, int offset) {
        return 0xFF000000 | (int) uint(data, offset, 3);
    }

    private static String hex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format(Locale.US, "%02X", b & 0xFF));
        }
        return sb.toString();
    }

    private static void post(String tag, Object data, Object data2) {
        EventBus.getDefault().post(new EventSimple(tag, data, data2), BLE_BACK);
    }
}
