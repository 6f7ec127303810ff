package com.taobao.itucao;

/**
 * 自动生成，请勿修改
 * 
 */
public final class R {

	/**
	 * 
	 * anim
	 * 
	 *         描述： </p> 动画资源
	 * 
	 */
	public static final class anim {

		/*
		 * 底部弹出动画
		 */
		public static final int in_toptobottom = 0x7f040000;
		/*
		 * 底部收起动画
		 */
		public static final int out_bottomtotop = 0x7f040001;
		/*
		 * 菜单从左侧进入动画
		 */
		public final static int rbm_in_from_left = 0x7f040002;
		/*
		 * 菜单向左侧退出动画
		 */
		public final static int rbm_out_to_left = 0x7f040003;
		/*
		 * 循环旋转动画
		 */
		public static final int rotate_repeat = 0x7f040004;
	}

	/**
	 * 
	 * array
	 * 
	 *         描述： </p> 字符串数组资源
	 * 
	 */
	public static final class array {

		/*
		 * 图片来源数组
		 */
		public static final int image_source_array = 0x7f080000;
	}

	/**
	 * 
	 * attr
	 * 
	 *         描述： </p> 布局属性id
	 * 
	 */
	public static final class attr {

	}

	/**
	 * 
	 * color
	 * 
	 *         描述： </p> 颜色资源
	 * 
	 */
	public static final class color {
		/*
		 * 白色
		 */
		public static final int white = 0x7f050000;
		/*
		 * 搜索背景色
		 */
		public static final int search_bg = 0x7f050001;
		/*
		 * 搜索输入框文字颜色
		 */
		public static final int search_edittext_color = 0x7f050002;
		/*
		 * 菜单背景色
		 */
		public static final int rbm_menu_background = 0x7f050003;
		/**
		 * Rbm_item 文字颜色
		 */
		public static final int rbm_item_text_color = 0x7f050004;
		/*
		 * 顶部工具栏区域的渐变色背景顶部色
		 */
		public static final int lightbar_background_top = 0x7f050005;
		/*
		 * 顶部工具栏区域的渐变色背景底部色
		 */
		public static final int lightbar_background_bottom = 0x7f050006;
		/*
		 * 顶部工具栏区域的渐变色背景起点色
		 */
		public static final int lightbar_background_start = 0x7f050008;
		/*
		 * 顶部工具栏区域的渐变色背景终点色
		 */
		public static final int lightbar_background_end = 0x7f050007;
		/*
		 * 顶部工具栏区域的内容
		 */
		public static final int lightbar_text = 0x7f050009;
		/*
		 * 背景色
		 */
		public static final int bg_color = 0x7f05000a;
		/*
		 * 标题栏文字
		 */
		public static final int bar_text = 0x7f05000b;
		/*
		 * 加载进度背景
		 */
		public static final int loading_bg = 0x7f05000c;
		/*
		 * 公司名称字体颜色
		 */
		public static final int company_name_color = 0x7f05000d;
	}

	/**
	 * 
	 * dimen
	 * 
	 *         描述： </p> 尺寸资源
	 * 
	 */
	public static final class dimen {

		/*
		 * 标题栏高度
		 */
		public static final int title_height = 0x7f060000;
		/*
		 * 标题栏按钮高度
		 */
		public static final int title_button_height = 0x7f060001;
		/*
		 * 标题栏按钮宽度
		 */
		public static final int title_button_width = 0x7f060002;
		/*
		 * 列表中Item文字大小
		 */
		public static final int item_text_size = 0x7f060003;
		/*
		 * 底部toolbar按钮大小
		 */
		public static final int bottom_btn_size = 0x7f060005;
		/*
		 * 底部toolbar高度
		 */
		public static final int bottom_height = 0x7f060006;
		/*
		 * 发表吐槽界面中编辑框最低高度
		 */
		public static final int edit_test_min_height = 0x7f06000c;
		/*
		 * 公司Logo的宽度
		 */
		public static final int company_logo_image_width = 0x7f060008;
		/*
		 * 公司Logo的高度
		 */
		public static final int company_logo_image_height = 0x7f060009;
		/*
		 * 评论者头像的宽度
		 */
		public static final int comment_profile_image_width = 0x7f06000a;
		/*
		 * 评论者头像的高度
		 */
		public static final int comment_profile_image_height = 0x7f06000b;
		/*
		 * 菜单宽度
		 */
		public static final int rbm_menu_width = 0x7f06000d;
		/*
		 * 菜单项上下padding
		 */
		public static final int rbm_item_padding_topbottom = 0x7f06000e;
		/*
		 * 菜单项左右padding
		 */
		public static final int rbm_item_padding_leftright = 0x7f06000f;
		/*
		 * 菜单项图标宽度
		 */
		public static final int rbm_item_image_width = 0x7f060011;
		/*
		 * 菜单项图标高度
		 */
		public static final int rbm_item_image_height = 0x7f060010;
		/*
		 * 菜单项文字大小
		 */
		public static final int rbm_item_text_size = 0x7f060012;
		/*
		 * 菜单项文字左padding
		 */
		public static final int rbm_item_text_padding_left = 0x7f060013;
		/*
		 * 标题文字宽度
		 */
		public static final int title_text_width = 0x7f060007;
		/*
		 * toolbar高度
		 */
		public static final int toolbar_height = 0x7f060004;
	}

	/**
	 * 
	 * drawable
	 * 
	 *         描述： </p> drawable 资源
	 * 
	 */
	public static final class drawable {
		/*
		 * 点赞
		 */
		public static final int attend = 0x7f020000;
		/*
		 * 已点赞
		 */
		public static final int attend_to_him = 0x7f020001;
		/*
		 * 返回按钮背景图
		 */
		public static final int back = 0x7f020002;
		public static final int click_in = 0x7f020003;
		/*
		 * 评论内容图片
		 */
		public static final int comment_icon = 0x7f020004;
		/*
		 * 默认公司logo图片
		 */
		public static final int company_default = 0x7f020005;
		/*
		 * 公司信息框
		 */
		public static final int company_info_bg = 0x7f020006;
		/*
		 * 默认用户头像
		 */
		public static final int default_profile = 0x7f020007;
		/*
		 * 搜索框清除输入按钮
		 */
		public static final int group_edittext_clear_input = 0x7f020008;
		/*
		 * 搜索灰色
		 */
		public static final int group_search = 0x7f020009;
		/*
		 * 应用程序icon
		 */
		public static final int ic_launcher = 0x7f02000a;
		/**
		 * 图片编辑界面中旋转确认按钮图片
		 */
		public static final int image_edit_confirm = 0x7f02000b;
		/**
		 * 图片编辑界面中删除按钮图片
		 */
		public static final int image_edit_delete = 0x7f02000c;
		/**
		 * 图片编辑界面中左旋转按钮图片
		 */
		public static final int image_edit_left = 0x7f02000d;
		/**
		 * 图片编辑界面中右旋转按钮图片
		 */
		public static final int image_edit_right = 0x7f02000e;
		/*
		 * 评论横条的底色
		 */
		public static final int item_bg_bottom = 0x7f02000f;
		/*
		 * 评论横条的色块
		 */
		public static final int item_bg_center = 0x7f020010;
		/*
		 * 评论横条顶部
		 */
		public static final int item_bg_top = 0x7f020011;
		/*
		 * 公司详情吐槽评论头功能背景
		 */
		public static final int light_bar_bg = 0x7f020012;
		/*
		 * 加载中图标
		 */
		public static final int loading = 0x7f020013;
		public static final int loading_icon = 0x7f020014;
		public static final int location = 0x7f020015;
		/*
		 * 定位普通状态图片
		 */
		public static final int location_nor = 0x7f020016;
		/*
		 * 定位按下状态图片
		 */
		public static final int location_res = 0x7f020017;
		public static final int ping_bg = 0x7f020018;
		/*
		 * 公司详情吐槽评论头像01
		 */
		public static final int profile01 = 0x7f020019;
		/*
		 * 公司详情吐槽评论头像02
		 */
		public static final int profile02 = 0x7f02001a;
		/*
		 * 公司详情吐槽评论头像03
		 */
		public static final int profile03 = 0x7f02001b;
		/*
		 * 公司详情吐槽评论头像04
		 */
		public static final int profile04 = 0x7f02001c;
		/*
		 * 公司详情吐槽评论头像05
		 */
		public static final int profile05 = 0x7f02001d;
		/*
		 * 公司详情吐槽评论头像06
		 */
		public static final int profile06 = 0x7f02001e;
		/*
		 * 公司详情吐槽评论头像07
		 */
		public static final int profile07 = 0x7f02001f;
		/*
		 * 公司详情吐槽评论头像08
		 */
		public static final int profile08 = 0x7f020020;
		/*
		 * 公司详情吐槽评论头像09
		 */
		public static final int profile09 = 0x7f020021;
		/*
		 * 公司详情吐槽评论头像10
		 */
		public static final int profile10 = 0x7f020022;
		/*
		 * 公司详情吐槽评论头像11
		 */
		public static final int profile11 = 0x7f020023;
		/*
		 * 公司详情吐槽评分图标
		 */
		public static final int rating_icon = 0x7f020024;
		/*
		 * 搜索放大镜
		 */
		public static final int search = 0x7f020025;
		/*
		 * 搜索普通状态图片
		 */
		public static final int search_nor = 0x7f020026;
		/*
		 * 搜索确认按钮背景
		 */
		public static final int search_ok_bg = 0x7f020027;
		/*
		 * 搜索确认按钮普通状态背景
		 */
		public static final int search_ok_bg_normal = 0x7f020028;
		/*
		 * 搜索确认按钮按下状态背景
		 */
		public static final int search_ok_bg_pressed = 0x7f020029;
		/*
		 * 搜索按下状态图片
		 */
		public static final int search_res = 0x7f02002a;
		/*
		 * 吐槽发送按钮背景图片
		 */
		public static final int send_btn = 0x7f02002b;
		/*
		 * 发送按钮normal
		 */
		public static final int send_normal = 0x7f02002c;
		/*
		 * 发送按钮selected
		 */
		public static final int send_selected = 0x7f02002d;
		/*
		 * title的转发按钮
		 */
		public static final int share = 0x7f02002e;
		public static final int shop_detail_button_normal = 0x7f02002f;
		public static final int submit_btn_src = 0x7f020030;
		/*
		 * 返回按钮普通状态图片
		 */
		public static final int title_back_normal = 0x7f020031;
		/*
		 * 返回按钮按下状态图片
		 */
		public static final int title_back_selected = 0x7f020032;
		/*
		 * 标题栏按钮背景
		 */
		public static final int title_button_normal = 0x7f020033;
		/*
		 * 标题栏按钮背景
		 */
		public static final int title_button_selected = 0x7f020034;
		/*
		 * 标题栏新建按钮
		 */
		public static final int title_new = 0x7f020035;
		/*
		 * 标题栏按钮普通状态图片
		 */
		public static final int title_new_normal = 0x7f020036;
		/*
		 * 标题栏按钮按下状态图片
		 */
		public static final int title_new_selected = 0x7f020037;
		/*
		 * 刷新按钮背景
		 */
		public static final int title_reload = 0x7f020038;
		public static final int title_reload_normal = 0x7f020039;
		public static final int title_reload_selected = 0x7f02003a;
		/*
		 * title的填充图片
		 */
		public static final int titlebar_bg = 0x7f02003b;
		public static final int toast_border = 0x7f02003c;
		/*
		 * 底部评论按钮标签
		 */
		public static final int toolbar_comment = 0x7f02003d;
		/*
		 * 底部评论按钮普通状态图标
		 */
		public static final int toolbar_comment_icon_nor = 0x7f02003e;
		/*
		 * 底部评论按钮按下状态图标
		 */
		public static final int toolbar_comment_icon_res = 0x7f02003f;
		/*
		 * 下拉刷新提示箭头
		 */
		public static final int xlistview_arrow = 0x7f020040;
	}

	/**
	 * 
	 * id
	 * 
	 *         描述： </p> id 资源
	 * 
	 */
	public static final class id {
		public static final int add = 0x7f0b0018;
		public static final int add_company_image_layout = 0x7f0b000b;
		public static final int add_company_title = 0x7f0b0001;
		public static final int add_company_title_layout = 0x7f0b0000;
		public static final int add_image_btn = 0x7f0b000d;
		public static final int back = 0x7f0b000e;
		public static final int button_ping = 0x7f0b0010;
		public static final int commentListView = 0x7f0b0019;
		public static final int comment_count = 0x7f0b001b;
		public static final int comment_profile = 0x7f0b0012;
		public static final int company = 0x7f0b001a;
		public static final int company_add = 0x7f0b001e;
		public static final int company_head = 0x7f0b001d;
		public static final int company_info_edittext = 0x7f0b000a;
		public static final int company_info_layout = 0x7f0b0008;
		public static final int company_list = 0x7f0b0022;
		public static final int company_logo_image = 0x7f0b0023;
		public static final int company_name = 0x7f0b0037;
		public static final int company_name_edittext = 0x7f0b0004;
		public static final int company_name_layout = 0x7f0b0002;
		public static final int company_refresh = 0x7f0b0021;
		public static final int company_search = 0x7f0b0020;
		public static final int company_site = 0x7f0b0038;
		public static final int company_site_layout = 0x7f0b0005;
		public static final int company_title = 0x7f0b001f;
		public static final int company_website_edittext = 0x7f0b0007;
		public static final int content = 0x7f0b0015;
		public static final int edittext_comment_content = 0x7f0b0034;
		public static final int image_anticlockwise = 0x7f0b0026;
		public static final int image_clockwise = 0x7f0b0027;
		public static final int image_confirm = 0x7f0b0028;
		public static final int image_delete = 0x7f0b0025;
		public static final int image_edit_options = 0x7f0b0024;
		public static final int image_show = 0x7f0b0029;
		public static final int linearlayout_home = 0x7f0b0032;
		public static final int location = 0x7f0b002a;
		public static final int locationList = 0x7f0b002c;
		public static final int location_head = 0x7f0b002b;
		public static final int ping = 0x7f0b0017;
		public static final int ping_content = 0x7f0b0030;
		public static final int ping_list = 0x7f0b0011;
		public static final int ping_time = 0x7f0b0031;
		public static final int ping_user = 0x7f0b002f;
		public static final int rbm_item_icon = 0x7f0b0039;
		public static final int rbm_item_text = 0x7f0b003a;
		public static final int rbm_listview = 0x7f0b003b;
		public static final int rbm_outside_view = 0x7f0b003c;
		public static final int ribbonMenuView1 = 0x7f0b002d;
		public static final int ribbon_menu_home = 0x7f0b004c;
		public static final int ribbon_menu_home2 = 0x7f0b004d;
		public static final int ribbon_menu_home3 = 0x7f0b004e;
		public static final int score = 0x7f0b0014;
		public static final int score_bar = 0x7f0b0036;
		public static final int score_layout = 0x7f0b0035;
		public static final int search_btn = 0x7f0b003e;
		public static final int search_edit_delete = 0x7f0b0042;
		public static final int search_edit_layout = 0x7f0b003d;
		public static final int search_edittext = 0x7f0b0041;
		public static final int search_image = 0x7f0b0040;
		public static final int search_layout_entity = 0x7f0b003f;
		public static final int send = 0x7f0b0033;
		public static final int static_company_info = 0x7f0b0009;
		public static final int static_company_name = 0x7f0b0003;
		public static final int static_company_site = 0x7f0b0006;
		public static final int time = 0x7f0b0016;
		public static final int title = 0x7f0b000f;
		public static final int toast_message = 0x7f0b002e;
		public static final int totle_score = 0x7f0b001c;
		public static final int upload_image_static = 0x7f0b000c;
		public static final int user = 0x7f0b0013;
		public static final int xlistview_footer_content = 0x7f0b0043;
		public static final int xlistview_footer_hint_textview = 0x7f0b0045;
		public static final int xlistview_footer_progressbar = 0x7f0b0044;
		public static final int xlistview_header_arrow = 0x7f0b004a;
		public static final int xlistview_header_content = 0x7f0b0046;
		public static final int xlistview_header_hint_textview = 0x7f0b0048;
		public static final int xlistview_header_progressbar = 0x7f0b004b;
		public static final int xlistview_header_text = 0x7f0b0047;
		public static final int xlistview_header_time = 0x7f0b0049;
	}

	/**
	 * 
	 * layout
	 * 
	 *         描述： </p> 布局资源
	 * 
	 */
	public static final class layout {
		/*
		 * 添加公司界面
		 */
		public static final int add_company = 0x7f030000;
		/*
		 * 返回按钮
		 */
		public static final int back = 0x7f030001;
		/*
		 * 评论详情界面
		 */
		public static final int comment_detail = 0x7f030002;
		/*
		 * 评论Item
		 */
		public static final int comment_item = 0x7f030003;
		/*
		 * 评论列表界面
		 */
		public static final int comment_list = 0x7f030004;
		/*
		 * 评论列表Item
		 */
		public static final int comment_list_item = 0x7f030005;
		/*
		 * 公司Item
		 */
		public static final int company_item = 0x7f030006;
		/*
		 * 公司列表界面
		 */
		public static final int company_list = 0x7f030007;
		/*
		 * 公司列表Item
		 */
		public static final int company_list_item = 0x7f030008;
		/*
		 * 上传图片编辑界面
		 */
		public static final int image_edit_layout = 0x7f030009;
		/*
		 * 自定义应用程序进度加载框
		 */
		public static final int loading_layout = 0x7f03000a;
		public static final int location_item = 0x7f03000b;
		public static final int location_list = 0x7f03000c;
		/*
		 * 根目录
		 */
		public static final int main = 0x7f03000d;
		/*
		 * ToastView
		 */
		public static final int my_toast = 0x7f03000e;
		/*
		 * 吐槽Item
		 */
		public static final int ping_item = 0x7f03000f;
		/*
		 * 发表评论界面
		 */
		public static final int post_comment = 0x7f030010;
		/*
		 * 发表公司界面
		 */
		public static final int post_company = 0x7f030011;
		public static final int rbm_item = 0x7f030012;
		public static final int rbm_menu = 0x7f030013;
		/*
		 * 搜索
		 */
		public static final int search_edit_layout = 0x7f030014;
		public static final int title = 0x7f030015;
		/*
		 * 底部加载页
		 */
		public static final int xlistview_footer = 0x7f030016;
		/*
		 * 头部刷新页
		 */
		public static final int xlistview_header = 0x7f030017;

	}

	/**
	 * 
	 * menu
	 * 
	 *         描述： </p> 菜单资源
	 * 
	 */
	public static final class menu {

		/*
		 * 菜单文件
		 */
		public final static int ribbon_menu = 0x7f0a0000;
	}

	/**
	 * 
	 * string
	 * 
	 *         描述： </p> 字符串资源
	 * 
	 */
	public static final class string {
		/*
		 * 添加公司按钮
		 */
		public static final int add_company = 0x7f07002d;
		/*
		 * 添加图片
		 */
		public static final int add_image = 0x7f070026;
		/*
		 * 应用程序名称
		 */
		public static final int app_name = 0x7f070000;
		/*
		 * 评论层的用户昵称默认值
		 */
		public static final int default_user_name = 0x7f070001;
		/*
		 * 默认时间
		 */
		public static final int default_time = 0x7f070002;
		/*
		 * 默认吐槽
		 */
		public static final int default_ping = 0x7f070003;
		/*
		 * 默认的分数
		 */
		public static final int default_score = 0x7f070004;
		/*
		 * 默认的分数提示文字描述
		 */
		public static final int default_score_des = 0x7f070005;
		/*
		 * 默认的吐槽描述
		 */
		public static final int default_tucao = 0x7f070006;
		/*
		 * 默认的提示文字描述
		 */
		public static final int default_hint = 0x7f070007;
		/*
		 * 评论默认标题
		 */
		public static final int post_comment_title = 0x7f070008;
		/*
		 * 吐槽默认标题
		 */
		public static final int post_ping_title = 0x7f070009;
		/*
		 * 评论发送中
		 */
		public static final int comment_sending = 0x7f07000a;
		/*
		 * 吐槽发送中
		 */
		public static final int ping_sending = 0x7f07000b;
		/*
		 * 吐槽发送成功
		 */
		public static final int ping_sended_sucsess = 0x7f07000c;
		/*
		 * 吐槽发送失败
		 */
		public static final int ping_sended_fail = 0x7f07000d;
		/*
		 * 评论列表界面顶部显示标题
		 */
		public static final int comment_title = 0x7f07000e;
		/*
		 * 默认的位置
		 */
		public static final int default_location = 0x7f07000f;
		/*
		 * 选择地点界面的标题内容
		 */
		public static final int choose_location = 0x7f070010;
		/*
		 * 默认的公司列表名称
		 */
		public static final int default_company = 0x7f070011;
		/**
		 * 默认评论数
		 */
		public static final int default_comment_count = 0x7f070013;
		/*
		 * 评论数描述
		 */
		public static final int comment_count_des = 0x7f070012;
		/*
		 * 评论数
		 */
		public static final int comment_count = 0x7f070014;
		/**
		 * 公司打分描述
		 */
		public static final int total_score_des = 0x7f070015;
		/*
		 * 公司打分
		 */
		public static final int total_score = 0x7f070016;
		/*
		 * 添加公司公司名称静态文本
		 */
		public static final int post_company_name_des = 0x7f070018;
		/*
		 * 发表吐槽公司名称静态文本
		 */
		public static final int post_company_name = 0x7f070017;
		/*
		 * 添加公司界面网址静态文本
		 */
		public static final int post_company_site_des = 0x7f07001a;
		/*
		 * 发表吐槽网址静态文本
		 */
		public static final int post_company_site = 0x7f070019;
		/**
		 * xlistview:第二步松开控件并刷新所显示的值
		 */
		public static final int xlistview_header_hint_ready = 0x7f07001c;
		/**
		 * xlistview:第三步刷新时所显示的值
		 */
		public static final int xlistview_header_hint_loading = 0x7f07001d;
		/**
		 * xlistview:第四步最后更新时间
		 */
		public static final int xlistview_header_last_time = 0x7f07001e;
		/**
		 * xlistview:未刷新时所显示的值
		 */
		public static final int xlistview_header_not_refresh = 0x7f07001f;
		/**
		 * xlistview:第一步下拉不放松控件
		 */
		public static final int xlistview_header_hint_normal = 0x7f07001b;
		/**
		 * xlistview:底部普通状态所显示的值
		 */
		public static final int xlistview_footer_hint_normal = 0x7f070020;
		/**
		 * xlistview:底部松开加载所显示的值
		 */
		public static final int xlistview_footer_hint_ready = 0x7f070021;
		/**
		 * xlistview:下拉刷新所显示的箭头
		 */
		public static final int xlistview_arrow_des = 0x7f070022;
		/**
		 * 菜单按钮所显示的值
		 */
		public static final int menu_settings = 0x7f070023;
		/**
		 * 当等待服务器超时所显示的值
		 */
		public static final int connect_to_server_timeout = 0x7f070024;
		/*
		 * 搜索
		 */
		public static final int search = 0x7f070025;
		/*
		 * SD不能写入图片的对话框内容
		 */
		public static final int no_sdcard = 0x7f070028;
		/*
		 * 选择图片来源对话框的标题
		 */
		public static final int select_image_source = 0x7f070027;
		/*
		 * 处理图片失败时的提示信息
		 */
		public static final int photo_process_fail = 0x7f070029;
		/*
		 * 保存一张拍摄的图片失败时弹出的提示内容
		 */
		public static final int save_photo_failed = 0x7f07002b;
		/*
		 * 当加载图片时弹出的提示内容
		 */
		public static final int loading_photo = 0x7f07002a;
		/*
		 * 当处理图片错误时弹出的提示内容
		 */
		public static final int handle_photo_error = 0x7f07002c;
		public static final int input_company_name = 0x7f07002e;
		public static final int input_company_website = 0x7f07002f;
		public static final int input_company_info = 0x7f070030;
		public static final int ok = 0x7f070031;
		public static final int cancel = 0x7f070032;
		public static final int quit = 0x7f070033;
		/*
		 * 退出确认编辑
		 */
		public static final int quit_msg = 0x7f070034;
		/*
		 * 公司名称
		 */
		public static final int company_name = 0x7f070035;
		/*
		 * 公司网址
		 */
		public static final int company_site = 0x7f070036;
		/**
		 * 公司简介
		 */
		public static final int company_info = 0x7f070037;
		/**
		 * 点击增加图片
		 */
		public static final int click_add_image = 0x7f070038;
		/**
		 * 重新选择图片
		 */
		public static final int reselect_image = 0x7f070039;
		/**
		 * 地址标题
		 */
		public static final int location_title = 0x7f07003a;
		public static final int action_failed = 0x7f07003b;
	}

	/**
	 * 
	 * style
	 * 
	 *         描述： </p> 样式资源
	 * 
	 */
	public static final class style {

		/*
		 * 应用程序主题
		 */
		public static final int AppBaseTheme = 0x7f090000;
		public static final int AppTheme = 0x7f090001;
		/*
		 * 进度加载框
		 */
		public static final int LoadingDialog = 0x7f090003;
		/**
		 * 下拉刷新主题
		 */
		public static final int pulldown = 0x7f090002;
		/*
		 * 标题样式
		 */
		public static final int TitleStyle = 0x7f090004;
		/**
		 * 添加公司界面静态文本样式
		 */
		public static final int AddCompanyStaticText = 0x7f090005;

		public static final int AddCompanyEditText = 0x7f090006;
	}
}
