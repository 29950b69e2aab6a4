/*
 * Finds files with the same content on the device's external storage and turns them into list rows
 * for five tabs. collectFiles walks the primary storage and any extra volume roots, sorting files
 * by name suffix into per-extension lists held in categoryFiles. startDuplicateSearch then runs a
 * CategoryTask on a thread pool. The task groups each extension's files by size, compares
 * same-size files by content and stores the groups in a fresh DuplicateGroups. getItemsForTab and
 * getCategoryItems read those groups back as numbered headers followed by CheckedFile rows.
 * collectFiles must run before a search, because the search reads the lists that it fills.
 */
package com.caltabex.file.storage;

import android.os.Build;
import android.os.Environment;
import android.support.v4.os.EnvironmentCompat;
import android.util.Log;

import com.caltabex.file.DuplicateApplication;
import com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R;
import com.caltabex.file.callback.ScanCallback;
import com.caltabex.file.model.CheckedFile;
import com.caltabex.file.model.DuplicateGroups;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * One shared instance holds the scanned lists and the latest results, so every caller reads and
 * writes the same state.
 */
public class DuplicateFinder {

    /**
     * Groups from the latest search. It is null until the first startDuplicateSearch, and each
     * search replaces it with a new, empty object before filling it.
     */
    private DuplicateGroups results;
    /**
     * Scanned files keyed by the resource text for each extension. Only keys put by collectFiles
     * get files, because categorize drops a file whose list is missing.
     */
    private HashMap<String, ArrayList<File>> categoryFiles;

    /**
     * Pool of the latest search; each startDuplicateSearch call builds a new one.
     */
    private ThreadPoolExecutor executor;
    /**
     * True once a scan has finished. While it stays true, collectFiles skips the walk and reports
     * finished at once, until setCollected(false) clears it.
     */
    private boolean collected = false;

    /**
     * The holder class is initialized, and the instance built, on the first getInstance call. Java
     * class initialization makes that happen once, even when several threads call at the same
     * time.
     */
    private static class InstanceHolder {
        private static DuplicateFinder instance = new DuplicateFinder();
    }

    private DuplicateFinder() {
    }

    public static DuplicateFinder getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Flattens a map of groups into adapter rows: an Integer header, then one CheckedFile per
     * file. Headers count only non-empty groups, in the map's iteration order. For example
     * {0:[A,B], 1:[], 2:[C,D]} yields 1, A, B, 2, C, D. A null or empty map gives an empty list,
     * which is how unset groups end up showing nothing.
     */
    private ArrayList<Object> buildItems(HashMap<Long, ArrayList<File>> groups) {
        ArrayList<Object> items = new ArrayList<>();
        if (groups != null && groups.size() > 0) {
            int i = 1;
            ArrayList<Long> headers = new ArrayList<>(groups.keySet());
            for (Long header : headers) {
                ArrayList<File> group = groups.get(header);
                if (group != null && group.size() > 0) {
                    items.add(i);
                    for (int index = 0; index < group.size(); ++index) {
                        CheckedFile checkedFile = new CheckedFile();
                        checkedFile.setFile(group.get(index));
                        // Only the first file of each group is set unchecked here; the others keep
                        // whatever state a new CheckedFile starts with.
                        if (index == 0) checkedFile.setChecked(false);
                        items.add(checkedFile);
                    }
                    i++;
                }
            }
        }
        return items;
    }

    /**
     * Returns content-equal groups keyed 0, 1, 2 and on across all sizes. Files of one size are
     * compared pairwise in both orders, so a bucket of n files makes n×(n−1) calls to
     * areFilesEqual, each of which may read both files.
     */
    private HashMap<Long, ArrayList<File>> findDuplicateFiles(String category, ArrayList<File> files) {
        HashMap<Long, ArrayList<File>> duplicateFiles = new HashMap<>();

        if (files != null) {
            // groupBySize has already dropped sizes held by a single file, so every bucket walked
            // here holds at least two files.
            HashMap<Long, ArrayList<File>> fileListMap = groupBySize(category, files);
            ArrayList<Long> keys = new ArrayList<>(fileListMap.keySet());
            for (int i = 0; i < keys.size(); ++i) {
                ArrayList<File> childFiles = fileListMap.get(keys.get(i));
                int listSize = childFiles.size();
                // Lists made for earlier sizes all have keys below this value. The search below
                // therefore only looks at lists for the current size, and files of different sizes
                // never share a list.
                long firstKey = duplicateFiles.size();
                for (int j = 0; j < listSize; ++j) {
                    for (int k = 0; k < listSize; ++k) {
                        try {
                            if (j != k && j < listSize && k < listSize && areFilesEqual(childFiles.get(j), childFiles.get(k))) {
                                // Only the file at j is added on this pass; its partner joins on
                                // its own turn as j. With [A, B, C] where A equals B, j=0 starts
                                // list [A], then j=1 finds A in that list and adds B, and C never
                                // matches.
                                File newFile = childFiles.get(j);
                                // A file joins the list of this size that holds it or its equal
                                // partner, or starts a list keyed by the number of lists so far.
                                // If A equals B and C equals D, all four being 1000 bytes, the
                                // lists are [A, B] and [C, D].
                                Long key = null;
                                // If more than one list holds either file, the key of the last one
                                // found is used.
                                for (long groupKey = firstKey; groupKey < duplicateFiles.size(); groupKey++)
                                    if (duplicateFiles.get(groupKey).contains(newFile) || duplicateFiles.get(groupKey).contains(childFiles.get(k)))
                                        key = groupKey;
                                if (key != null) {
                                    ArrayList<File> files1 = duplicateFiles.get(key);
                                    if (!files1.contains(newFile))
                                        files1.add(newFile);
                                } else {
                                    ArrayList<File> files1 = new ArrayList<>();
                                    files1.add(newFile);
                                    // The key is the current count, which keeps keys consecutive
                                    // from zero and matches the search range used above.
                                    duplicateFiles.put((long) duplicateFiles.size(), files1);
                                }
                            }
                        } catch (Exception e) {
                            // A failure on one pair, such as an IOException thrown while closing a
                            // stream in areFilesEqual, is logged, and only that pair is skipped.
                            Logger.debug("Looking for duplicates: " + e.getLocalizedMessage());
                        }
                    }
                }
            }
        }
        return duplicateFiles;
    }

    /**
     * Walks a tree depth-first and hands every regular file to categorize. A path that is itself a
     * file is categorized directly. A directory that listFiles cannot read gives null and is
     * skipped.
     */
    private void scanDirectory(File dir) {
        if (dir != null) {
            if (dir.isDirectory()) {
                File[] subFiles = dir.listFiles();
                if (subFiles != null && subFiles.length > 0) {
                    for (File file : subFiles) {
                        if (file != null) {
                            if (file.isDirectory())
                                scanDirectory(file);
                            else
                                categorize(file);
                        }
                    }
                }
            } else if (dir.isFile()) {
                categorize(dir);
            }
        }
    }

    /**
     * Decides whether two files hold the same content. A missing file or a length mismatch gives
     * false at once. Files of up to 3000 bytes go to StorageUtils.filesEqual, and an IOException
     * there counts as not equal.
     */
    private boolean areFilesEqual(File file1, File file2) throws IOException {
        if (!file1.exists()) return false;
        if (!file2.exists()) return false;
        if (file1.length() != file2.length()) return false;
        if (file1.length() <= 3000) {
            try {
                return StorageUtils.filesEqual(file1, file2);
            } catch (IOException ex) {
                ex.printStackTrace();
                return false;
            }
        } else {
            // Larger files are compared by 512-byte samples from the start, middle and end; each
            // skip counts from where the previous sample ended. ISO-8859-1 turns each byte into its
            // own character, so samples that differ in any byte differ as text too.
            try {
                if (file1.exists()) {
                    InputStream inputStreamOne = new FileInputStream(file1);
                    InputStream inputStreamTwo;
                    try {
                        // If the second stream cannot open, the first is closed before the
                        // exception is rethrown. The outer catch then logs it and the method
                        // returns false.
                        inputStreamTwo = new FileInputStream(file2);
                    } catch (FileNotFoundException e) {
                        inputStreamOne.close();
                        throw e;
                    }
                    try {
                        byte[] beginBufferOne = new byte[512];
                        StorageUtils.readFully(inputStreamOne, beginBufferOne, 0, 512);
                        String beginDataOne = new String(beginBufferOne, StandardCharsets.ISO_8859_1);
                        // For a 10000-byte file this skip is 5000 − 768 = 4232, moving from offset
                        // 512 to 4744. The middle sample then covers 4744 to 5255, centred on the
                        // halfway point. The smallest file taking this path, 3001 bytes, still
                        // gets a positive skip of 732.
                        StorageUtils.skipBytes(inputStreamOne, (file1.length() / 2) - 256 - 512);
                        byte[] middleBufferOne = new byte[512];
                        StorageUtils.readFully(inputStreamOne, middleBufferOne, 0, 512);
                        String middleDataOne = new String(middleBufferOne, StandardCharsets.ISO_8859_1);
                        // For 10000 bytes this skip is 10000 − 512 − 5256 = 4232, moving from
                        // offset 5256 to 9488, so the last sample ends on the final byte.
                        StorageUtils.skipBytes(inputStreamOne, file1.length() - 512 - (file1.length() / 2 + 256));
                        byte[] endBufferOne = new byte[512];
                        StorageUtils.readFully(inputStreamOne, endBufferOne, 0, 512);
                        String endDataOne = new String(endBufferOne, StandardCharsets.ISO_8859_1);


                        // The second file goes through the same three reads. Both lengths are
                        // equal by now, so the offsets line up with the first file's.
                        byte[] beginBufferTwo = new byte[512];
                        StorageUtils.readFully(inputStreamTwo, beginBufferTwo, 0, 512);
                        String beginDataTwo = new String(beginBufferTwo, StandardCharsets.ISO_8859_1);
                        StorageUtils.skipBytes(inputStreamTwo, (file2.length() / 2) - 256 - 512);
                        byte[] middleBufferTwo = new byte[512];
                        StorageUtils.readFully(inputStreamTwo, middleBufferTwo, 0, 512);
                        String middleDataTwo = new String(middleBufferTwo, StandardCharsets.ISO_8859_1);
                        StorageUtils.skipBytes(inputStreamTwo, file2.length() - 512 - (file2.length() / 2 + 256));
                        byte[] endBufferTwo = new byte[512];
                        StorageUtils.readFully(inputStreamTwo, endBufferTwo, 0, 512);
                        String endDataTwo = new String(endBufferTwo, StandardCharsets.ISO_8859_1);

                        // Bytes outside the three windows are not read, so equality here means the
                        // three samples match.
                        if (beginDataOne.equals(beginDataTwo) && middleDataOne.equals(middleDataTwo) && endDataOne.equals(endDataTwo)) {
                            Logger.debug("Files are equal");
                            return true;
                        }
                        Logger.debug("Files are not equal");


                    } catch (IOException e) {
                        Logger.error(Log.getStackTraceString(e));
                        // A failed read or skip on either stream counts as not equal.
                        return false;
                    } finally {
                        // Both streams close on every exit from the inner block. An IOException
                        // from close leaves the method, which declares it, and findDuplicateFiles
                        // catches it for that pair.
                        inputStreamOne.close();
                        inputStreamTwo.close();
                    }
                }
            } catch (FileNotFoundException e) {
                Logger.error(Log.getStackTraceString(e));
            }
        }
        // Reached when the large-file samples differ or when a stream could not be opened.
        return false;
    }

    /**
     * Looks up a scanned list by key and groups it. An unknown key, or any exception while
     * grouping, returns null; the setters store that null and buildItems later treats it as no
     * groups. If collectFiles never ran, categoryFiles is null, the lookup throws and the catch
     * also yields null.
     */
    private HashMap<Long, ArrayList<File>> findDuplicatesFor(String category) {
        try {
            if (categoryFiles.get(category) != null && categoryFiles.get(category) != null) {
                return findDuplicateFiles(category, categoryFiles.get(category));
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Buckets files by length, then keeps only lengths shared by two or more files. Files of 100,
     * 100 and 250 bytes give {100: [A, B]}.
     */
    private HashMap<Long, ArrayList<File>> groupBySize(String category, ArrayList<File> files) {
        HashMap<Long, ArrayList<File>> fileByLength = new HashMap<>();
        for (File file : files) {
            // File.length returns 0 for a file that no longer exists, so files that vanished since
            // the scan land in the 0 bucket.
            long key = file.length();
            if (fileByLength.containsKey(key)) {
                fileByLength.get(key).add(file);
            } else {
                ArrayList<File> list = new ArrayList<>();
                list.add(file);
                fileByLength.put(key, list);
            }
        }

        // The keys are copied first, so entries can be removed from the map while walking them.
        ArrayList<Long> defFileLengths = new ArrayList<>(fileByLength.keySet());
        for (int i = 0; i < defFileLengths.size(); ++i) {
            try {
                if (fileByLength.get(defFileLengths.get(i)).size() == 1) {
                    fileByLength.remove(defFileLengths.get(i));
                }
            } catch (Exception e) {
                Logger.error(Log.getStackTraceString(e));
            }
        }
        return fileByLength;
    }

    /**
     * Adds a file to the list for its name suffix. Matching is case-sensitive, so photo.JPG
     * matches no branch and is dropped, as is any name ending in a suffix not listed here.
     */
    private void categorize(File file) {

        // Only the name is tested, so the folder a file sits in has no effect on its category.
        String filePath = file.getName();

        Logger.debug("Name : " + filePath);
        ArrayList<File> categoryList;

        // Each branch returns when the map has no list for its key. The lookup itself needs
        // categoryFiles to be set, which collectFiles does before walking storage.
        if (filePath.endsWith(".apk")) {
            categoryList = categoryFiles.get(getResString(R.string.apk));
            if (categoryList == null) return;
        } else if (filePath.endsWith(".zip")) {
            categoryList = categoryFiles.get(getResString(R.string.zip));
            if (categoryList == null) return;
        } else if (filePath.endsWith(".vcf")) {
            categoryList = categoryFiles.get(getResString(R.string.vcf));
            if (categoryList == null) return;
        } else if (filePath.endsWith(".mp3")) {
            categoryList = categoryFiles.get(getResString(R.string.mp3));
            if (categoryList == null) return;
        } else if (filePath.endsWith(".aac")) {
            categoryList = categoryFiles.get(getResString(R.string.aac));
            if (categoryList == null) return;
        } else if (filePath.endsWith(".amr")) {
            categoryList = categoryFiles.get(getResString(R.string.amr));
            if (categoryList == null) return;
        } else if (filePath.endsWith(".m4a")) {
            categoryList = categoryFiles.get(getResString(R.string.m4a));
            if (categoryList == null) return;
        } else if (filePath.endsWith(".ogg")) {
            categoryList = categoryFiles.get(getResString(R.string.ogg));
            if (categoryList == null) return;
        } else if (filePath.endsWith(".wav")) {
            categoryList = categoryFiles.get(getResString(R.string.wav));
            if (categoryList == null) return;
        } else if (filePath.endsWith(".flac")) {
            categoryList = categoryFiles.get(getResString(R.string.flac));
            if (categoryList == null) return;
        } else if (filePath.endsWith(".3gp")) {
            categoryList = categoryFiles.get(getResString(R.string._3gp));
            if (categoryList == null) return;
        } else if (filePath.endsWith(".mp4")) {
            categoryList = categoryFiles.get(getResString(R.string.mp4));
            if (categoryList == null) return;
        } else if (filePath.endsWith(".mkv")) {
            categoryList = categoryFiles.get(getResString(R.string.mkv));
            if (categoryList == null) return;
        } else if (filePath.endsWith(".webm")) {
            categoryList = categoryFiles.get(getResString(R.string.webm));
            if (categoryList == null) return;
        } else if (filePath.endsWith(".jpg")) {
            categoryList = categoryFiles.get(getResString(R.string.jpg));
            if (categoryList == null) return;
        } else if (filePath.endsWith(".jpeg")) {
            categoryList = categoryFiles.get(getResString(R.string.jpeg));
            if (categoryList == null) return;
        } else if (filePath.endsWith(".png")) {
            categoryList = categoryFiles.get(getResString(R.string.png));
            if (categoryList == null) return;
        } else if (filePath.endsWith(".bmp")) {
            categoryList = categoryFiles.get(getResString(R.string.bmp));
            if (categoryList == null) return;
        } else if (filePath.endsWith(".gif")) {
            categoryList = categoryFiles.get(getResString(R.string.gif));
            if (categoryList == null) return;
        } else if (filePath.endsWith(".doc")) {
            categoryList = categoryFiles.get(getResString(R.string.doc));
            if (categoryList == null) return;
        } else if (filePath.endsWith(".docx")) {
            categoryList = categoryFiles.get(getResString(R.string.docx));
            if (categoryList == null) return;
        } else if (filePath.endsWith(".html")) {
            categoryList = categoryFiles.get(getResString(R.string.html));
            if (categoryList == null) return;
        } else if (filePath.endsWith(".pdf")) {
            categoryList = categoryFiles.get(getResString(R.string.pdf));
            if (categoryList == null) return;
        } else if (filePath.endsWith(".txt")) {
            categoryList = categoryFiles.get(getResString(R.string.txt));
            if (categoryList == null) return;
        } else if (filePath.endsWith(".xml")) {
            categoryList = categoryFiles.get(getResString(R.string.xml));
            if (categoryList == null) return;
        } else if (filePath.endsWith(".xlsx")) {
            categoryList = categoryFiles.get(getResString(R.string.xlsx));
            if (categoryList == null) return;
        } else if (filePath.endsWith(".js")) {
            categoryList = categoryFiles.get(getResString(R.string.js));
            if (categoryList == null) return;
        } else if (filePath.endsWith(".css")) {
            categoryList = categoryFiles.get(getResString(R.string.css));
            if (categoryList == null) return;
        } else if (filePath.endsWith(".dat")) {
            categoryList = categoryFiles.get(getResString(R.string.dat));
            if (categoryList == null) return;
        } else if (filePath.endsWith(".cache")) {
            categoryList = categoryFiles.get(getResString(R.string.cache));
            if (categoryList == null) return;
        } else if (filePath.endsWith(".nomedia")) {
            categoryList = categoryFiles.get(getResString(R.string.nomedia));
            if (categoryList == null) return;
        } else if (filePath.endsWith(".emptyshow")) {
            categoryList = categoryFiles.get(getResString(R.string.emptyshow));
            if (categoryList == null) return;
        } else {
            return;
        }
        // Reached only when one of the branches found a list.
        categoryList.add(file);
    }

    /**
     * Map keys and category names are all resource texts resolved through the application
     * instance, so they must match between collectFiles, categorize and getCategoryItems.
     */
    private String getResString(int resId) {
        return DuplicateApplication.getInstance().getString(resId);
    }

    /**
     * Scans the primary external storage, then each extra root from getStorageRoots entry by
     * entry. Any exception stops the rest of the walk and is logged. Files gathered before it stay
     * in their lists.
     */
    private void scanStorage() {
        try {
            File primaryDir = Environment.getExternalStorageDirectory();
            scanDirectory(primaryDir);

            String[] extStorage = getStorageRoots();
            if (extStorage != null && extStorage.length > 0) {
                for (String extDir : extStorage) {
                    File dirFile = new File(extDir);
                    // A root with an empty or unreadable listing is scanned directly only if it is
                    // a plain file, so an empty directory adds nothing.
                    if (dirFile.exists()) {
                        File[] subFiles = dirFile.listFiles();
                        if (subFiles != null && subFiles.length > 0) {
                            for (File subFile : subFiles) {
                                if (subFile != null) scanDirectory(subFile);
                            }
                        } else if (dirFile.isFile()) {
                            scanDirectory(dirFile);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(Log.getStackTraceString(e));
        }

        Logger.debug("Collect Finished");
    }


    /**
     * Finds the roots of secondary storage volumes as path strings. Each app-specific directory
     * from getExternalFilesDirs is cut at "/Android" to get its volume root. For example,
     * /storage/sdcard1/Android/data/pkg/files gives /storage/sdcard1.
     */
    private String[] getStorageRoots() {

        List<String> directories = new ArrayList<>();
        // Below KitKat this block is skipped, so the list stays empty and only the mount listing
        // below is tried.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            File[] externalFilesDir = DuplicateApplication.getInstance().getExternalFilesDirs(null);
            if (externalFilesDir != null && externalFilesDir.length > 0) {
                for (File file : externalFilesDir) {
                    if (file != null) {
                        String path = file.getPath();
                        String[] part = path.split("/Android");
                        if (part != null && part.length > 0) {
                            path = part[0];
                            boolean isSDCardMounted;
                            // From Lollipop on, only removable volumes are kept. Before that, any
                            // mounted volume is kept but the first, which is the primary storage
                            // that scanStorage walks already.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                isSDCardMounted = Environment.isExternalStorageRemovable(file);
                            } else {
                                isSDCardMounted = file != externalFilesDir[0] && Environment.MEDIA_MOUNTED.equals(EnvironmentCompat.getStorageState(file));
                            }
                            if (isSDCardMounted)
                                directories.add(path);
                        }
                    }
                }
            }
        }
        Logger.debug("getExternalStorageDirectories: " + directories.size());

        String output = "";
        // The mount listing is tried only when the platform calls found no volume. The pipeline
        // runs in a shell.
        if (directories.isEmpty()) {
            InputStream reader = null;
            try {
                // stderr is merged into stdout, so any error text is read as output too. waitFor
                // lets the command finish before its output is read.
                Process result = new ProcessBuilder().command("sh", "-c", "mount | grep /dev/block/vold").redirectErrorStream(true).start();
                result.waitFor();

                reader = result.getInputStream();
                byte[] buffer = new byte[1024];
                int count;
                while ((count = reader.read(buffer)) != -1) {
                    // Each chunk read is decoded with the platform default charset and appended to
                    // the output so far.
                    output = output + new String(buffer, 0, count);
                }
                reader.close();
            } catch (Exception e) {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException ex) {
                        Logger.error(Log.getStackTraceString(ex));
                    }
                }
                Logger.error(Log.getStackTraceString(e));
            }
            if (!output.trim().isEmpty()) {
                // Each output line is split on single spaces, and its third field is taken as a
                // root.
                String result[] = output.split("\n");
                if (result.length > 0) {
                    for (String aResult : result) {
                        String[] line = aResult.split(" ");
                        directories.add(line[2]);
                    }
                }
            }
        }
        // Copies the list into an array; an empty array means no extra roots were found.
        String[] roots = new String[directories.size()];
        for (int i = 0; i < directories.size(); ++i) {
            roots[i] = directories.get(i);
        }
        return roots;
    }


    /**
     * Builds the rows for one category name from the latest results. A tab name merges several
     * extension groups in a fixed order, while the apk, zip and vcf names each give their single
     * group. With no search run yet, or an unknown name, the list is empty.
     */
    public ArrayList<Object> getCategoryItems(String category) {
        ArrayList<Object> items = new ArrayList<>();
        HashMap<Long, ArrayList<File>> groups;
        ArrayList<Object> groupItem = new ArrayList<>();
        ArrayList<Object> duplicateItems = new ArrayList<>();
        if (results != null) {
            if (category.equals(getResString(R.string.apk))) {
                groups = results.getApkGroups();
                duplicateItems = buildItems(groups);
            } else if (category.equals(getResString(R.string.zip))) {
                groups = results.getZipGroups();
                duplicateItems = buildItems(groups);
            } else if (category.equals(getResString(R.string.vcf))) {
                groups = results.getVcfGroups();
                duplicateItems = buildItems(groups);
            } else if (category.equals(getResString(R.string.audios))) {
                groupItem = buildItems(results.getMp3Groups());
                if (groupItem.size() > 0) duplicateItems.addAll(groupItem);
                groupItem = buildItems(results.getAacGroups());
                if (groupItem.size() > 0) duplicateItems.addAll(groupItem);
                groupItem = buildItems(results.getAmrGroups());
                if (groupItem.size() > 0) duplicateItems.addAll(groupItem);
                groupItem = buildItems(results.getM4aGroups());
                if (groupItem.size() > 0) duplicateItems.addAll(groupItem);
                groupItem = buildItems(results.getOggGroups());
                if (groupItem.size() > 0) duplicateItems.addAll(groupItem);
                groupItem = buildItems(results.getWavGroups());
                if (groupItem.size() > 0) duplicateItems.addAll(groupItem);
                groupItem = buildItems(results.getFlacGroups());
                if (groupItem.size() > 0) duplicateItems.addAll(groupItem);
            } else if (category.equals(getResString(R.string.videos))) {
                groupItem = buildItems(results.getThreeGpGroups());
                if (groupItem.size() > 0) duplicateItems.addAll(groupItem);
                groupItem = buildItems(results.getMp4Groups());
                if (groupItem.size() > 0) duplicateItems.addAll(groupItem);
                groupItem = buildItems(results.getMkvGroups());
                if (groupItem.size() > 0) duplicateItems.addAll(groupItem);
                groupItem = buildItems(results.getWebmGroups());
                if (groupItem.size() > 0) duplicateItems.addAll(groupItem);
            } else if (category.equals(getResString(R.string.images))) {
                groupItem = buildItems(results.getJpgGroups());
                if (groupItem.size() > 0) duplicateItems.addAll(groupItem);
                groupItem = buildItems(results.getJpegGroups());
                if (groupItem.size() > 0) duplicateItems.addAll(groupItem);
                groupItem = buildItems(results.getPngGroups());
                if (groupItem.size() > 0) duplicateItems.addAll(groupItem);
                groupItem = buildItems(results.getBmpGroups());
                if (groupItem.size() > 0) duplicateItems.addAll(groupItem);
                groupItem = buildItems(results.getGifGroups());
                if (groupItem.size() > 0) duplicateItems.addAll(groupItem);
            } else if (category.equals(getResString(R.string.documents))) {
                groupItem = buildItems(results.getDocGroups());
                if (groupItem.size() > 0) duplicateItems.addAll(groupItem);
                groupItem = buildItems(results.getDocxGroups());
                if (groupItem.size() > 0) duplicateItems.addAll(groupItem);
                groupItem = buildItems(results.getHtmlGroups());
                if (groupItem.size() > 0) duplicateItems.addAll(groupItem);
                groupItem = buildItems(results.getPdfGroups());
                if (groupItem.size() > 0) duplicateItems.addAll(groupItem);
                groupItem = buildItems(results.getTxtGroups());
                if (groupItem.size() > 0) duplicateItems.addAll(groupItem);
                groupItem = buildItems(results.getXmlGroups());
                if (groupItem.size() > 0) duplicateItems.addAll(groupItem);
                groupItem = buildItems(results.getXlsxGroups());
                if (groupItem.size() > 0) duplicateItems.addAll(groupItem);

            } else if (category.equals(getResString(R.string.others))) {
                // The others tab shows the js to emptyshow groups first, then the apk, zip and vcf
                // groups.
                groupItem = buildItems(results.getJsGroups());
                if (groupItem.size() > 0) duplicateItems.addAll(groupItem);
                groupItem = buildItems(results.getCssGroups());
                if (groupItem.size() > 0) duplicateItems.addAll(groupItem);
                groupItem = buildItems(results.getDatGroups());
                if (groupItem.size() > 0) duplicateItems.addAll(groupItem);
                groupItem = buildItems(results.getCacheGroups());
                if (groupItem.size() > 0) duplicateItems.addAll(groupItem);
                groupItem = buildItems(results.getNomediaGroups());
                if (groupItem.size() > 0) duplicateItems.addAll(groupItem);
                groupItem = buildItems(results.getEmptyshowGroups());
                if (groupItem.size() > 0) duplicateItems.addAll(groupItem);
                groupItem = buildItems(results.getApkGroups());
                if (groupItem.size() > 0) duplicateItems.addAll(groupItem);
                groupItem = buildItems(results.getZipGroups());
                if (groupItem.size() > 0) duplicateItems.addAll(groupItem);
                groupItem = buildItems(results.getVcfGroups());
                if (groupItem.size() > 0) duplicateItems.addAll(groupItem);
            }
        }
        if (duplicateItems.size() > 0) items.addAll(duplicateItems);
        // Renumber group headers consecutively across the merged lists
        int start = 1;
        // Each buildItems call numbers its headers from 1, so headers repeat after merging. mp3
        // groups 1, 2 followed by an aac group 1 become 1, 2, 3.
        for (int i = 0; i < items.size(); ++i) {
            if (items.get(i) instanceof Integer) {
                items.set(i, start);
                start++;
            }
        }
        return items;
    }


    /**
     * Runs the duplicate search for one tab number and returns only when it has ended. The numbers
     * match getItemsForTab: 0 others, 1 images, 2 audios, 3 videos, 4 documents. Each branch tests
     * a different number, so at most one task is queued. Any other number queues none and leaves
     * results empty.
     */
    public void startDuplicateSearch(int type) {
        // The task writes into this new object, so groups from an earlier search are not mixed in.
        results = new DuplicateGroups();
        BlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();

        if (type == 4) {
            queue.add(new CategoryTask(DuplicateApplication.getInstance().getString(R.string.documents), results));
        }

        if (type == 2) {
            queue.add(new CategoryTask(DuplicateApplication.getInstance().getString(R.string.audios), results));
        }

        if (type == 3) {
            queue.add(new CategoryTask(DuplicateApplication.getInstance().getString(R.string.videos), results));
        }

        if (type == 1) {
            queue.add(new CategoryTask(DuplicateApplication.getInstance().getString(R.string.images), results));
        }

        if (type == 0) {
            queue.add(new CategoryTask(DuplicateApplication.getInstance().getString(R.string.others), results));
        }

        Logger.debug("Find Duplicates Start");
        // The tasks sit in the work queue without going through execute. The pool's threads must
        // be prestarted to take them, or nothing would run.
        executor = new ThreadPoolExecutor(8, 8, 2, TimeUnit.SECONDS, queue);
        executor.prestartAllCoreThreads();
        // shutdown still lets queued tasks run. Once the queue drains, idle workers exit and
        // isTerminated turns true, which the loop below waits for on the calling thread.
        executor.shutdown();
        while (!executor.isTerminated()) {
            // busy-wait until all queued tasks have finished
        }

        // Only the count of mp4 rows is logged; the list itself is not kept.
        ArrayList<Object> categoryArray = buildItems(results.getMp4Groups());
        Logger.debug("Find Duplicates Finished : " + categoryArray.size());

    }

    /**
     * Fills one tab's groups in the shared results, extension by extension. The category text is
     * compared with fixed literals, so a task does work only when the resource text passed in
     * equals one of them; otherwise it only logs.
     */
    private class CategoryTask implements Runnable {

        public String category;
        /**
         * The DuplicateGroups made by startDuplicateSearch; the task changes it only through its
         * setters.
         */
        private DuplicateGroups results;

        CategoryTask(String category, DuplicateGroups results) {
            this.category = category;
            this.results = results;
        }

        @Override
        public void run() {
            if (category.equals("Apk Files")) {
                // Each setter stores whatever findDuplicatesFor returns, including null when no
                // list exists under that key.
                results.setApkGroups(findDuplicatesFor(category));
            } else if (category.equals("Zip Files")) {
                results.setZipGroups(findDuplicatesFor(category));
            } else if (category.equals("Vcf Files")) {
                results.setVcfGroups(findDuplicatesFor(category));
            } else if (category.equals("Audios")) {
                // Each extension's setter here is the one getCategoryItems reads back for its tab
                // and StorageUtils.getDuplicatesByType for its files. Changing a pairing here
                // needs the same change there.
                results.setMp3Groups(findDuplicatesFor("mp3"));
                results.setAacGroups(findDuplicatesFor("aac"));
                results.setAmrGroups(findDuplicatesFor("amr"));
                results.setM4aGroups(findDuplicatesFor("m4a"));
                results.setOggGroups(findDuplicatesFor("ogg"));
                results.setWavGroups(findDuplicatesFor("wav"));
                results.setFlacGroups(findDuplicatesFor("flac"));
            } else if (category.equals("Videos")) {
                results.setThreeGpGroups(findDuplicatesFor("3gp"));
                results.setMp4Groups(findDuplicatesFor("mp4"));
                results.setMkvGroups(findDuplicatesFor("mkv"));
                results.setWebmGroups(findDuplicatesFor("webm"));
            } else if (category.equals("Images")) {
                results.setJpgGroups(findDuplicatesFor("jpg"));
                results.setJpegGroups(findDuplicatesFor("jpeg"));
                results.setPngGroups(findDuplicatesFor("png"));
                results.setBmpGroups(findDuplicatesFor("bmp"));
                results.setGifGroups(findDuplicatesFor("gif"));
            } else if (category.equals("Documents")) {
                results.setDocGroups(findDuplicatesFor("doc"));
                results.setDocxGroups(findDuplicatesFor("docx"));
                results.setHtmlGroups(findDuplicatesFor("html"));
                results.setPdfGroups(findDuplicatesFor("pdf"));
                results.setTxtGroups(findDuplicatesFor("txt"));
                results.setXmlGroups(findDuplicatesFor("xml"));
                results.setXlsxGroups(findDuplicatesFor("xlsx"));
            } else if (category.equals("Others")) {
                // Here the literals are the apk, zip and vcf category names rather than bare
                // extensions, and their results land in the apk, zip and vcf groups.
                results.setApkGroups(findDuplicatesFor("Apk Files"));
                // The zip and vcf groups follow the same rule as apk: null when no list is found
                // under the given key.
                results.setZipGroups(findDuplicatesFor("Zip Files"));
                results.setVcfGroups(findDuplicatesFor("Vcf Files"));
            }
            Logger.debug("Thread completed: " + category);
        }
    }

    /**
     * Scans storage into fresh per-extension lists, then calls back once on the calling thread. A
     * call made while collected is true skips the scan and calls back at once.
     */
    public void collectFiles(ScanCallback callback) {

        if (collected) {
            callback.onFinished();
            return;
        }
        collected = false;
        // A new map on each scan, so files from an earlier scan are dropped.
        categoryFiles = new HashMap<>();

        // Only extensions given a key here are collected. categorize drops files whose key is
        // missing, and findDuplicatesFor finds lists only under these keys.
        categoryFiles.put(getResString(R.string.apk), new ArrayList<File>());
        categoryFiles.put(getResString(R.string.zip), new ArrayList<File>());
        categoryFiles.put(getResString(R.string.vcf), new ArrayList<File>());
        categoryFiles.put(getResString(R.string.mp3), new ArrayList<File>());
        categoryFiles.put(getResString(R.string.aac), new ArrayList<File>());
        categoryFiles.put(getResString(R.string.amr), new ArrayList<File>());
        categoryFiles.put(getResString(R.string.m4a), new ArrayList<File>());
        categoryFiles.put(getResString(R.string.ogg), new ArrayList<File>());
        categoryFiles.put(getResString(R.string.wav), new ArrayList<File>());
        categoryFiles.put(getResString(R.string.flac), new ArrayList<File>());
        categoryFiles.put(getResString(R.string._3gp), new ArrayList<File>());
        categoryFiles.put(getResString(R.string.mp4), new ArrayList<File>());
        categoryFiles.put(getResString(R.string.mkv), new ArrayList<File>());
        categoryFiles.put(getResString(R.string.webm), new ArrayList<File>());
        categoryFiles.put(getResString(R.string.jpg), new ArrayList<File>());
        categoryFiles.put(getResString(R.string.jpeg), new ArrayList<File>());
        categoryFiles.put(getResString(R.string.png), new ArrayList<File>());
        categoryFiles.put(getResString(R.string.bmp), new ArrayList<File>());
        categoryFiles.put(getResString(R.string.gif), new ArrayList<File>());
        categoryFiles.put(getResString(R.string.doc), new ArrayList<File>());
        categoryFiles.put(getResString(R.string.docx), new ArrayList<File>());
        categoryFiles.put(getResString(R.string.html), new ArrayList<File>());
        categoryFiles.put(getResString(R.string.pdf), new ArrayList<File>());
        categoryFiles.put(getResString(R.string.txt), new ArrayList<File>());
        categoryFiles.put(getResString(R.string.xml), new ArrayList<File>());
        categoryFiles.put(getResString(R.string.xlsx), new ArrayList<File>());
        categoryFiles.put(getResString(R.string.js), new ArrayList<File>());
        categoryFiles.put(getResString(R.string.css), new ArrayList<File>());
        categoryFiles.put(getResString(R.string.dat), new ArrayList<File>());
        categoryFiles.put(getResString(R.string.cache), new ArrayList<File>());
        categoryFiles.put(getResString(R.string.nomedia), new ArrayList<File>());
        categoryFiles.put(getResString(R.string.emptyshow), new ArrayList<File>());

        Logger.debug("Collect Started");
        scanStorage();
        // Set only after the walk returns. scanStorage catches its own exceptions, so this point
        // is reached even when the walk stopped early.
        collected = true;
        callback.onFinished();
    }

    /**
     * Passing false makes the next collectFiles call scan again.
     */
    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    /**
     * Null before the first search. While a search runs, it returns the object that is still being
     * filled.
     */
    public DuplicateGroups getResults() {
        return results;
    }

    /**
     * Maps a tab position to its category rows, using the same numbering as startDuplicateSearch.
     * Any other position shows the others tab.
     */
    public ArrayList<Object> getItemsForTab(int position) {
        ArrayList<Object> items = null;
        switch (position) {
            case 0:
                items = getCategoryItems(DuplicateApplication.getInstance().getString(R.string.others));
                break;
            case 1:
                items = getCategoryItems(DuplicateApplication.getInstance().getString(R.string.images));
                break;
            case 2:
                items = getCategoryItems(DuplicateApplication.getInstance().getString(R.string.audios));
                break;
            case 3:
                items = getCategoryItems(DuplicateApplication.getInstance().getString(R.string.videos));
                break;
            case 4:
                items = getCategoryItems(DuplicateApplication.getInstance().getString(R.string.documents));
                break;
            default:
                items = getCategoryItems(DuplicateApplication.getInstance().getString(R.string.others));
                break;
        }
        return items;
    }

}
