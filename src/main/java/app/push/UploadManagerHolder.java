/*
 * Holds the UploadManager built when this class is first loaded.
 */
package app.push;

final class UploadManagerHolder {

    public static UploadManager instance = new UploadManager();

}
