/*
 * Keeps unpacked ID project bundles on disk, with a folder per project version and per variant,
 * and answers look-ups by whether that folder exists. Caching copies a bundle into a staging
 * folder and swaps it in; the latest-version query picks the highest version folder by
 * compareVersions.
 */
package com.cyvaren.mobile.sdk.extract.id.bundle;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;

/**
 * Unpacks bundles under a root folder: &lt;root&gt;/&lt;project&gt;/&lt;version&gt;/project for a
 * project and &lt;root&gt;/&lt;project&gt;/&lt;version&gt;/variants/&lt;variant&gt; for a variant.
 */
public class BundleCacheProvider implements IBundleCacheProvider {
    private static final String PROJECT_FOLDER = "project";
    private static final String VARIANTS_FOLDER = "variants";

    private final File root;

    public BundleCacheProvider(File filesDir) {
        this.root = new File(filesDir, "idprojects");
    }

    private File projectFolder(String project, String version) {
        return new File(new File(new File(root, project), version), PROJECT_FOLDER);
    }

    private File variantFolder(String project, String variant, String version) {
        return new File(new File(new File(new File(root, project), version), VARIANTS_FOLDER), variant);
    }

    private static File existing(File folder) {
        // Null for a missing path or a plain file.
        return folder.isDirectory() ? folder : null;
    }

    /**
     * Replaces the folder with the bundle's files, written under their paths in the bundle. The
     * files go to a sibling folder first, so a failed copy leaves no half-filled folder.
     */
    private static synchronized File store(IBundle bundle, File folder) throws IOException {
        // For .../p/1.2/project the staging folder is .../p/1.2/project.tmp; leftovers from an
        // earlier failed run are cleared first.
        File staging = new File(folder.getPath() + ".tmp");
        FileUtils.deleteDirectory(staging);
        for (Enumeration<? extends IBundleFile> e = bundle.list(); e.hasMoreElements(); ) {
            IBundleFile file = e.nextElement();
            File target = new File(staging, file.getAbsolutePath());
            // Canonical paths resolve '..', so an entry like ../x lands beside staging, fails this
            // test and throws before the old folder is touched.
            if (!target.getCanonicalPath().startsWith(staging.getCanonicalPath() + File.separator))
                throw new IOException("Bundle entry outside its folder: " + file.getAbsolutePath());
            FileUtils.copyFile(file.getFile(), target);
        }
        // Needed for an empty bundle, which copies nothing, so the rename still has a folder to
        // move.
        staging.mkdirs();
        FileUtils.deleteDirectory(folder);
        // The old folder is already gone at this point, so a failed rename throws and leaves no
        // folder at the target.
        if (!staging.renameTo(folder))
            throw new IOException("Could not store " + folder);
        return folder;
    }

    /**
     * Compares dotted versions part by part as numbers ("1.10" &gt; "1.9"); other parts compare
     * as text.
     */
    static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            // A missing part counts as 0: '2' equals '2.0' and ranks below '2.0.1'.
            String x = i < pa.length ? pa[i] : "0";
            String y = i < pb.length ? pb[i] : "0";
            int c;
            try {
                c = Long.compare(Long.parseLong(x), Long.parseLong(y));
            } catch (NumberFormatException ex) {
                // Reached when either part is not a plain long, such as 'b' or an over-long
                // number; 'b' against '10' then compares as text.
                c = x.compareTo(y);
            }
            if (c != 0)
                return c;
        }
        return 0;
    }

    @Override
    public File getProject(String project, String version) {
        return existing(projectFolder(project, version));
    }

    @Override
    public File getVariant(String project, String variant, String version) {
        return existing(variantFolder(project, variant, version));
    }

    @Override
    public String getLatestVersionForProject(String project) {
        String latest = null;
        String[] versions = new File(root, project).list();
        if (versions != null) {
            for (String version : versions) {
                // A version counts only if its project folder exists; a missing project folder
                // makes list() return null, and the result is then null.
                if (getProject(project, version) != null && (latest == null || compareVersions(version, latest) > 0))
                    latest = version;
            }
        }
        return latest;
    }

    @Override
    public File cacheProject(String project, IBundle bundle, String version) throws IOException {
        return store(bundle, projectFolder(project, version));
    }

    @Override
    public File cacheVariant(String project, String variant, IBundle bundle, String version) throws IOException {
        return store(bundle, variantFolder(project, variant, version));
    }
}
