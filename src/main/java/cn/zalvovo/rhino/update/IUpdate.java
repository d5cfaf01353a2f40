/*
 * Listener contract that the update checker calls back with the result of a version check and with
 * the user's choice in its dialog.
 */
package cn.zalvovo.rhino.update;

public interface IUpdate {
    /**
     * 已经是最新版本
     */
    void onNewest();

    /**
     * 完成更新，给用户选择的机会
     */
    void onFinish();

    /**
     * 强制下载，给用户的Callback
     */
    void onForceUpdate();

    /**
     * 文件已经下载好，给用户选择时的Callback
     * @param filepath
     */
    void onFileExist(String filepath);
}
