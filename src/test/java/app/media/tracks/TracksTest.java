/*
 * Checks two track wrappers built on ClipTrack samples. ConcatenatedTrack joins tracks end to end,
 * and CroppedTrack keeps a range of samples. Each test compares sample tags, total duration,
 * renumbered sync samples and the merged or cut composition time entries.
 */
package app.media.tracks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.mp4parser.boxes.iso14496.part12.CompositionTimeToSample.Entry;

import java.util.Arrays;
import java.util.List;

public class TracksTest {

    @Test
    public void concatenatedTrackJoinsTracksEndToEnd() {
        // The first track has three samples synced at 1 and 3, and the second has two samples
        // synced at 1. Shifted past three samples, the second track's sync 1 becomes 4.
        ClipTrack first = new ClipTrack(1, 3, 1, 3);
        ClipTrack second = new ClipTrack(2, 2, 1);
        first.ctts = Arrays.asList(new Entry(2, 0), new Entry(1, 5));
        second.ctts = Arrays.asList(new Entry(2, 5));

        ConcatenatedTrack track = new ConcatenatedTrack(first, second);

        assertEquals("t1 + t2", track.getName());
        assertEquals(Arrays.asList(0x10, 0x11, 0x12, 0x20, 0x21), ClipTrack.tags(track.getSamples()));
        assertEquals(5000, track.getDuration());
        // Sync sample numbers of the second track move past the first track's samples.
        assertArrayEquals(new long[] {1, 3, 4}, track.getSyncSamples());
        // The first track's last entry and the second track's only entry share offset 5, so 1:5
        // and 2:5 merge into 3:5.
        assertEquals("[2:0, 3:5]", counts(track.getCompositionTimeEntries()));
    }

    @Test
    public void croppedTrackKeepsSamplesFromStartUpToEnd() {
        ClipTrack clip = new ClipTrack(1, 10, 1, 4, 7, 10);
        clip.ctts = Arrays.asList(new Entry(3, 1), new Entry(4, 2), new Entry(3, 3));

        // Start 3 and end 8 keep zero-based samples 3 to 7: tags 0x13 to 0x17, which last five
        // seconds in all.
        CroppedTrack track = new CroppedTrack(clip, 3, 8);

        assertEquals(Arrays.asList(0x13, 0x14, 0x15, 0x16, 0x17), ClipTrack.tags(track.getSamples()));
        assertEquals(5000, track.getDuration());
        // Samples 4 and 7 (numbered from 1) are the first and fourth of the cropped track.
        assertArrayEquals(new long[] {1, 4}, track.getSyncSamples());
        // The entries cover samples 0-2, 3-6 and 7-9. The crop keeps samples 3-6 (four at offset
        // 2) and sample 7 (one at offset 3).
        assertEquals("[4:2, 1:3]", counts(track.getCompositionTimeEntries()));
    }

    /**
     * Renders entries as bracketed count:offset pairs so one string assertion checks them all.
     */
    private static String counts(List<Entry> entries) {
        StringBuilder text = new StringBuilder();
        for (Entry entry : entries) text.append(text.length() == 0 ? "[" : ", ").append(entry.getCount()).append(':').append(entry.getOffset());
        return text.append(']').toString();
    }
}
