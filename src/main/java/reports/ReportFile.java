/*
 * Wraps a report file with a fixed silent flag and two marks that start false and can be set but
 * never cleared; the mark getters are package-private, so only reports code such as ReportCleaner
 * reads them.
 */
package reports;

import java.io.File;

public class ReportFile {
    private final File file;
    private final boolean silent;

    private boolean markedForDeletion;
    private boolean markedForSending;

    public ReportFile(File file, boolean silent){
        this.file = file;
        this.silent = silent;
        markedForDeletion = false;
        markedForSending = false;
    }

    public void markForSending(){
        markedForSending = true;
    }

    public void markForDeletion(){
        markedForDeletion = true;
    }

    public File getFile(){
        return file;
    }

    boolean isMarkedForSending(){
        return markedForSending;
    }

    public boolean isSilent() {
        return silent;
    }

    boolean isMarkedForDeletion(){
        return markedForDeletion;
    }
}
