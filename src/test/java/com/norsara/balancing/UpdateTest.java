/*
 * Runs a firmware update against the backend, which is started once for the class with the
 * FIRMWARE folder, and a Scooter that scooterAnswers sets up to play the update protocol. The
 * settings page offers the update in a dialog; confirming it opens BleCarUpdateFragment, where
 * st_start leads the app to send function 0x12, then one 0x13 pack per firmware line, then 0x14,
 * and each of these is answered with 1. The callback records every pack and its position for
 * comparison with the file. The fields acknowledges and params change the scooter's answers in
 * each test.
 */
package com.norsara.balancing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.clj.fastble.utils.HexUtil;
import com.norsara.balancing.mvp.ui.activity.MainActivity;
import com.norsara.balancing.mvp.ui.fragment.BleCarSettingFragment;
import com.norsara.balancing.mvp.ui.fragment.BleCarUpdateFragment;
import com.norsara.balancing.mvp.ui.view.LineProgressBar;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A firmware update from the settings page: server check, download, packs to the scooter. */
public class UpdateTest extends AppTestBase {
    private final Scooter scooter = new Scooter("C4:7F:51:00:12:3F", "Aerlang APP", true);
    /**
     * Pack payloads without their two position bytes, kept in arrival order next to positions.
     */
    private final List<byte[]> packs = new CopyOnWriteArrayList<>();
    private final List<Integer> positions = new CopyOnWriteArrayList<>();
    private MainActivity main;
    /** Version 1.0 of model 1.7 (index 263) of series 4, which may update. */
    private int[] params = {4, 1, 0, 1, 7, 1, 0};
    /**
     * When false, the 4-byte 0x12 request gets no answer, and the update must end in the error
     * state with no packs recorded.
     */
    private boolean acknowledges = true;

    @BeforeClass
    public static void backendOn() throws Exception {
        startBackend(FIRMWARE);
    }

    private void scooterAnswers() {
        scooter.onCommand = (function, payload) -> {
            if (function == 0x11) {
                scooter.send(Scooter.frame(0x11, params));
            } else if (function == 0x12 && payload.length == 4 && acknowledges) {
                scooter.send(Scooter.frame(0x12, 1));
            } else if (function == 0x13) {
                // The first two payload bytes form a big-endian position: 0x00 followed by 0x02
                // gives 2. Masking with 0xFF stops a byte such as 0x80 from sign-extending to a
                // negative int.
                positions.add((payload[0] & 0xFF) << 8 | payload[1] & 0xFF);
                packs.add(Arrays.copyOfRange(payload, 2, payload.length));
                // Each pack is acknowledged by echoing its two position bytes followed by 1.
                scooter.send(Scooter.frame(0x13, payload[0], payload[1], 1));
            } else if (function == 0x14) {
                scooter.send(Scooter.frame(0x14, 1));
            }
        };
    }

    /** The settings page learns of the update, the rider confirms, the update page opens. */
    private void openUpdatePage() {
        scooterAnswers();
        main = openDashboard(scooter, () -> { });
        scooter.send(Scooter.frame(0x0A, 4, 0, 0, 0, 9));
        await("the series", () -> lastBleBack("cur_info") != null);
        main.findViewById(R.id.toolbar_right).performClick();
        await("the settings page", () -> top(main) instanceof BleCarSettingFragment);
        // The offer is the latest dialog once it is showing; its OK button is found by its text.
        advanceUntil("the update offer", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        List<View> ok = new ArrayList<>();
        findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.ok), ok);
        ok.get(0).performClick();
        advanceUntil("the update page", () -> top(main) instanceof BleCarUpdateFragment);
    }

    private String state() {
        return ((TextView) main.findViewById(R.id.tv_states)).getText().toString();
    }

    @Test
    public void wholeUpdateSendsEveryPackInOrderAndSucceeds() throws Exception {
        openUpdatePage();
        advanceUntil("the update panel", () -> main.findViewById(R.id.ll_down).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.st_start).performClick();
        advanceUntil("the end of the update", () -> main.findViewById(R.id.st_ok).getVisibility() == View.VISIBLE);

        List<String> lines = Files.readAllLines(new File(FIRMWARE, "255-263-1.3.hex").toPath());
        // Positions 1, 2 and 3 mean three packs, numbered from 1, and each pack must equal the
        // matching line of 255-263-1.3.hex decoded from hex.
        assertEquals(Arrays.asList(1, 2, 3), positions);
        for (int i = 0; i < lines.size(); i++) {
            assertArrayEquals(HexUtil.hexStringToBytes(lines.get(i)), packs.get(i));
        }
        assertEquals(true, scooter.received(0x14, 1, 0, 3, 0));
        assertEquals(100f, ((LineProgressBar) main.findViewById(R.id.progressBar)).getProgress(), 0);
        assertEquals(true, scooter.received(0x12));
    }

    @Test
    public void scooterThatNeverTakesTheUpdateEndsInTheErrorState() {
        acknowledges = false;
        openUpdatePage();
        advanceUntil("the update panel", () -> main.findViewById(R.id.ll_down).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.st_start).performClick();
        advanceUntil("the error", () -> state().equals(main.getString(R.string.dsasdrr)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.st_ok).getVisibility());
        assertEquals(0, packs.size());
    }

    @Test
    public void upToDateScooterIsToldSo() {
        // With version 1.3, no firmware file in the folder is strictly newer than 255-263-1.3.hex,
        // so the backend refuses with "Is the latest version.", which tv_states shows.
        params = new int[]{4, 1, 3, 1, 7, 1, 0};
        openUpdatePageDirectly();
        advanceUntil("the answer", () -> state().equals("Is the latest version."));
        assertEquals(View.GONE, main.findViewById(R.id.ll_down).getVisibility());
    }

    /** An up-to-date scooter gets no offer, so the rider opens the update entry himself. */
    private void openUpdatePageDirectly() {
        scooterAnswers();
        main = openDashboard(scooter, () -> { });
        scooter.send(Scooter.frame(0x0A, 4, 0, 0, 0, 9));
        await("the series", () -> lastBleBack("cur_info") != null);
        main.findViewById(R.id.toolbar_right).performClick();
        advanceUntil("the update entry", () -> main.findViewById(R.id.st_top_update).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.st_top_update).performClick();
        advanceUntil("the update page", () -> top(main) instanceof BleCarUpdateFragment);
    }
}
