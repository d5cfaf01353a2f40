package cn.zalvovo.rhino.user.activity;

/**
 * 系统消息详情：以消息标题为题，打开消息的网页（extra "title"、"helpcenterurl"，同 WebActivity）
 */
public class SysMsgDetialActivity extends WebActivity {
}
