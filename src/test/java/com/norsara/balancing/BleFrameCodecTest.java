/*
 * Feeds BleFrameCodec directly: static helpers are checked against literal bytes, and raw
 * notification bytes go through onRawDataReceived, whose results arrive as EventSimple posts
 * collected by the base class (tag BLE_BACK) and by onUpdate here (tag BLE_BACK_UPDATE). Each
 * event test awaits its last expected event, since dispatch runs off the test thread.
 */
package com.norsara.balancing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norsara.balancing.app.utils.BleFrameCodec;
import com.norsara.balancing.mvp.model.entity.CarColors;
import com.norsara.balancing.mvp.model.entity.CarInfo;
import com.norsara.balancing.mvp.model.entity.CarParams;
import com.norsara.balancing.mvp.model.entity.ble.CrcBean;
import com.norsara.balancing.mvp.model.entity.ble.SendDataComm;
import com.norsara.balancing.mvp.model.entity.ble.SendTTDataComm;
import com.norsara.balancing.mvp.model.entity.event.EventSimple;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/** The protocol's rules: frame layout, check codes, chunking, reassembly and dispatch. */
public class BleFrameCodecTest extends AppTestBase {
    /**
     * Filled from the posting thread, so the list must tolerate concurrent writes and reads.
     */
    private final List<EventSimple> updates = new CopyOnWriteArrayList<>();

    @Subscriber(mode = ThreadMode.POST, tag = "BLE_BACK_UPDATE")
    public void onUpdate(EventSimple event) {
        updates.add(event);
    }

    @Test
    public void checkCodesFollowTheirCrcParameterSets() {
        // The usual check input for CRC parameter sets; each set's Check field holds the code this
        // input must produce over its full length.
        byte[] check = "123456789".getBytes(StandardCharsets.US_ASCII);
        assertEquals(CrcBean.Crc16Modbus.Check, BleFrameCodec.crc(CrcBean.Crc16Modbus, check, 0, check.length));
        assertEquals(CrcBean.Crc8Maxim.Check, BleFrameCodec.crc(CrcBean.Crc8Maxim, check, 0, check.length));
    }

    @Test
    public void commandsAreFramedWithTheirCheckCode() {
        byte[] password = {1, 2, 3, 4, 5, 6};
        byte[] data = BleFrameCodec.concatBytes(password, BleFrameCodec.toTwoByteArray(password));
        // The expected bytes fix the whole frame layout: any change to header, length field,
        // payload order or check code changes them.
        assertArrayEquals(new byte[]{0x5A, 0x01, 0x20, 0x00, 0x08, 1, 2, 3, 4, 5, 6, (byte) 0xBA, (byte) 0xDD, 0x15, (byte) 0xCA},
                BleFrameCodec.encodeDataComm(new SendDataComm((byte) 32, data)));
        assertArrayEquals(new byte[]{(byte) 0xA5, (byte) 0xC3, 0x00, (byte) 0xE1},
                BleFrameCodec.encodeTTComm(new SendTTDataComm((byte) 0xC3)));
    }

    @Test
    public void longPayloadIsCutIntoFramesOfEighteenBytes() {
        byte[] data = new byte[40];
        Arrays.fill(data, (byte) 7);
        // 40 bytes in pieces of 18 give 18, 18 and 4; with the flag set each piece gains 7 bytes,
        // so joinChunks returns 18+18+4+21 = 61 bytes.
        List<byte[]> frames = BleFrameCodec.splitIntoChunks(data, 18, (byte) 14, true);
        assertEquals(3, frames.size());
        assertEquals(18 + 7, frames.get(0).length);
        assertEquals(4 + 7, frames.get(2).length);
        assertEquals(18 + 18 + 4 + 3 * 7, BleFrameCodec.joinChunks(frames).length);
        // Without the flag the pieces are bare: the third is just bytes 36 to 39 of the input.
        assertArrayEquals(Arrays.copyOfRange(data, 36, 40), BleFrameCodec.splitIntoChunks(data, 18, (byte) 14, false).get(2));
    }

    @Test
    public void notificationsSplitOrJoinedAreReassembledAndBadFramesDropped() {
        byte[] speed = Scooter.frame(1, 0, 0, 123);
        byte[] battery = Scooter.frame(2, 0, 3, 0xE8);
        byte[] corrupt = Scooter.frame(6, 0, 0, 200);
        // Flipping bits of the last byte spoils the frame's check; with the shorter temperature
        // frame it must produce no event.
        corrupt[corrupt.length - 1] ^= 0x55;
        byte[] shortTemperature = Scooter.frame(6, 0);
        byte[] lock = Scooter.frame(8, 1, 1);

        // Leading stray bytes, a frame split after four bytes, and a chunk joining its rest with a
        // whole second frame check that state carries across calls.
        BleFrameCodec.onRawDataReceived(new byte[]{0x00, 0x13});
        BleFrameCodec.onRawDataReceived(Arrays.copyOf(speed, 4));
        BleFrameCodec.onRawDataReceived(BleFrameCodec.concatBytes(Arrays.copyOfRange(speed, 4, speed.length), battery));
        BleFrameCodec.onRawDataReceived(BleFrameCodec.concatBytes(BleFrameCodec.concatBytes(corrupt, shortTemperature), lock));
        await("the lock state", () -> lastBleBack("cur_lock") != null);

        // Exactly three events, for speed, battery and lock; the leading bytes, the corrupt frame
        // and the short one add none.
        assertEquals(3, bleBack.size());
        assertEquals(12.3, (double) lastBleBack("cur_speed").getData(), 1e-9);
        assertEquals(100.0, (double) lastBleBack("cur_dianliang").getData(), 1e-9);
        assertEquals(true, lastBleBack("cur_lock").getData());
        assertEquals(true, lastBleBack("cur_lock").getData2());
    }

    @Test
    public void repliesBecomeTheEventsTheScreensWaitFor() {
        BleFrameCodec.onRawDataReceived(Scooter.frame(0x11, 4, 1, 0, 1, 7, 1, 0));
        BleFrameCodec.onRawDataReceived(Scooter.frame(0x32, 0, 4, 5, 2, 1, 2, 9));
        BleFrameCodec.onRawDataReceived(Scooter.frame(0x32, 1, 255, 0, 0, 0, 255, 0, 0, 0, 255, 1, 2, 3));
        BleFrameCodec.onRawDataReceived(Scooter.frame(0x13, 1, 2, 1));
        // A TT reply built by hand, its last byte the Crc8Maxim code of the four bytes after 0xA5
        // so that it passes the check; device_id then reads 0x0A 0xBC as the text 0ABC.
        BleFrameCodec.onRawDataReceived(new byte[]{(byte) 0xA5, (byte) 0xC3, 0x02, 0x0A, (byte) 0xBC,
                (byte) BleFrameCodec.crc(CrcBean.Crc8Maxim, new byte[]{(byte) 0xC3, 0x02, 0x0A, (byte) 0xBC}, 0, 4)});
        // Waits for the TT reply's event and the update event, as dispatch runs off the test
        // thread.
        await("the chip id", () -> lastBleBack("device_id") != null && !updates.isEmpty());

        CarParams params = (CarParams) lastBleBack("car_params").getData();
        assertEquals("1.0", params.getVersionStr());
        assertEquals(1.7f, params.getModel(), 1e-6);
        assertEquals(0x0107, params.getModelIndex());
        assertEquals(4, params.getTempSerie());
        assertTrue(params.isEnableUpdate());
        assertEquals(7, params.getDataLength());
        CarInfo info = (CarInfo) lastBleBack("car_info").getData();
        assertEquals(4, info.series);
        assertEquals(true, info.openDingsuXunhang);
        assertEquals(false, info.openGongchengMode);
        assertEquals(true, info.openLockAutoClose);
        assertEquals(9, info.lightColorModeValue);
        CarColors colors = (CarColors) lastBleBack("car_colors").getData();
        assertEquals(0xFFFF0000, colors.getColor1());
        assertEquals(0xFF010203, colors.getColor4());
        assertEquals("0ABC", lastBleBack("device_id").getData());
        assertEquals("car_update_position", updates.get(0).getTag());
        assertEquals(258, updates.get(0).getData());
        assertEquals(1, updates.get(0).getData2());
    }
}
