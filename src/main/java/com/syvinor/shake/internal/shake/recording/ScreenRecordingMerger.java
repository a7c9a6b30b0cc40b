package com.syvinor.shake.internal.shake.recording;

import com.syvinor.shake.internal.helpers.FileComparator;
import com.syvinor.shake.internal.utils.Logger;

import org.mp4parser.Container;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.builder.DefaultMp4Builder;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.mp4parser.muxer.tracks.AppendTrack;
import org.mp4parser.muxer.tracks.ClippedTrack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Helper class for the merging of separate movies produced by the MediaRecorder.
 */
public class ScreenRecordingMerger {

    private final RecordingDirectory directory;

    public ScreenRecordingMerger(RecordingDirectory directory) {
        this.directory = directory;
    }

    /**
     * With after=false, returns the last entry time at or before startTime, or 0 if none. With
     * after=true, returns the first entry strictly after it. Past the last entry, it returns the
     * last entry's time. Needs at least one entry in track.getSyncSamples(), otherwise the final
     * index is -1 and the access throws.
     */
    private double findSyncTime(Track track, double startTime, boolean after) {
        long currentSample = 0;
        double curTime = 0;
        double[] syncSampleTimes = new double[track.getSyncSamples().length];
        for (int i = 0; i < track.getSampleDurations().length; i++) {
            long delta = track.getSampleDurations()[i];

            if (Arrays.binarySearch(track.getSyncSamples(), currentSample + 1) >= 0) {
                // samplenumber starts with 1 but we start with zero therefore +1
                syncSampleTimes[Arrays.binarySearch(track.getSyncSamples(), currentSample + 1)] = curTime;
            }
            curTime += (double) delta / (double) track.getTrackMetaData().getTimescale();
            currentSample++;

        }
        double previous = 0;
        for (double timeOfSyncSample : syncSampleTimes) {
            if (timeOfSyncSample > startTime) {
                // Need to return next sync time
                if (after) {
                    return timeOfSyncSample;
                } else {
                    // Return previous sync time.
                    return previous;
                }
            }
            previous = timeOfSyncSample;
        }
        // No more sync times left, so return last sync time we found.
        return syncSampleTimes[syncSampleTimes.length - 1];
    }

    /**
     * Clips that fail to parse are deleted and skipped. Any other failure returns whatever was
     * loaded so far.
     */
    private List<Movie> loadMovies() {
        List<Movie> movies = new ArrayList<>();

        try {
            File[] files = directory.listSortedFiles(new FileComparator());

            if (files != null && files.length > 0) {
                for (File file : files) {
                    try {
                        movies.add(MovieCreator.build(file.getAbsolutePath()));
                    } catch (Throwable e) {
                        Logger.logDebugWithException("Failed to create movie from corrupted file.", e);
                        file.delete();
                    }
                }
            }

        } catch (Exception e) {
            Logger.logDebugWithException("Failed to build movies.", e);
        }

        return movies;
    }

    /**
     * Keeps only tracks whose handler is "vide". All other tracks of the clips are dropped.
     */
    private Movie mergeMovies(List<Movie> movies) throws IOException {
        List<Track> videoTracks = new LinkedList<>();

        for (Movie movie : movies) {
            for (Track track : movie.getTracks()) {

                if (track.getHandler().equals("vide")) {
                    videoTracks.add(track);
                }
            }
        }

        Movie resultMovie = new Movie();

        if (!videoTracks.isEmpty()) {
            resultMovie.addTrack(new AppendTrack(videoTracks.toArray(new Track[0])));
        }

        // There should be only one track that is a video track
        List<Track> allTracks = resultMovie.getTracks();
        resultMovie.setTracks(new LinkedList<Track>());
        double movieDuration = 0;
        for (Track track : allTracks) {
            for (int i = 0; i < track.getSampleDurations().length; i++) {
                double delta = (double) track.getSampleDurations()[i] / (double) track.getTrackMetaData().getTimescale();
                movieDuration += delta;
            }
        }

        // 15s video
        double videoDuration = 15;
        // Keeps the last 15 seconds. For example, 40 s of clips gives start 25 and end 40, while
        // 12 s gives start 0.
        double startTime = Math.max(0, movieDuration - videoDuration);
        double endTime = movieDuration;
        // Try and find a track that has sync samples. Since we can only start decoding
        // at such a sample we SHOULD make sure that the start of the new fragment
        // is exactly such a frame
        boolean syncSubSamplesExist = false;
        for (Track track : allTracks) {
            if (track.getSyncSamples() != null && track.getSyncSamples().length > 0) {
                // A second track with entries in getSyncSamples() throws. mergeRecordings catches
                // this, which skips both the save and the clip deletion.
                if (syncSubSamplesExist) {
                    throw new RuntimeException("The startTime has already been corrected by another track with SyncSample. Not Supported.");
                }
                syncSubSamplesExist = true;

                startTime = findSyncTime(track, startTime, false);
                endTime = findSyncTime(track, endTime, true);

            }
        }
        for (Track track : allTracks) {
            long currentSample = 0;
            double currentTime = 0;
            double lastTime = -1;
            long startSample = -1;
            long endSample = -1;
            for (int i = 0; i < track.getSampleDurations().length; i++) {
                long delta = track.getSampleDurations()[i];

                // startSample ends as the last sample starting at or before startTime, and
                // endSample as the last starting at or before endTime.
                if (currentTime > lastTime && currentTime <= startTime) {
                    // current sample is still before the new starttime
                    startSample = currentSample;
                }
                if (currentTime > lastTime && currentTime <= endTime) {
                    // current sample is still before the new endtime
                    endSample = currentSample;
                }
                lastTime = currentTime;
                currentTime += (double) delta / (double) track.getTrackMetaData().getTimescale();
                currentSample++;
            }
            if (startSample == endSample) {
                // Cropping would leave no samples, so keep the whole track.
                resultMovie.addTrack(track);
            } else {
                resultMovie.addTrack(new ClippedTrack(track, startSample, endSample));
            }
        }

        return resultMovie;
    }

    /**
     * A failure is logged and thrown on, so mergeRecordings keeps the clips; a partly written file
     * may remain at outputPath.
     */
    private void saveMovie(Movie movie, String outputPath) {
        try {
            Container container = new DefaultMp4Builder().build(movie);
            FileChannel fc = new FileOutputStream(outputPath).getChannel();
            container.writeContainer(fc);
            fc.close();

        } catch (Exception e) {
            Logger.logDebugWithException("Failed to save movie.", e);
            throw new IllegalStateException(e);
        }
    }

    public void mergeRecordings(String mergedVideoPath) {
        try {
            // Listed before the merged output is created, so the output is not in this list and is
            // not deleted.
            File[] screenRecordings = directory.listSortedFiles(new FileComparator());

            List<Movie> movies = loadMovies();

            if (movies.size() > 0) {
                Movie mergedVideo = mergeMovies(movies);

                saveMovie(mergedVideo, mergedVideoPath);
            }

            // Reached only when nothing above threw. Otherwise the clips remain for the next
            // merge.
            if (screenRecordings != null) {
                // Remove separate microclips
                for (File recording : screenRecordings) {
                    recording.delete();
                }
            }

        } catch (Exception e) {
            Logger.logDebugWithException("Failed to finalize recording", e);
        }
    }
}
