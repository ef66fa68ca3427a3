package com.priviren.guardpeople.net;

/**
 * 所有消息类型定义
 * 
 */
@Deprecated
public enum MessageType_Deprecated {
	/** 异常消息去掉，不做任何提示 */
	exception_ignore,
	/** URL格式错误 */
	url_malformed,
	/** 网络未开启 */
	network_unavailable,
	/** 网络连接失败 */
	network_connected_fail,
	/** 未知主机 */
	network_unknown_host,
	/** 网络超时 */
	network_time_out,
	/** http400错误 客户请求时，由于语法错误，导致服务器不能满足客户的请求 */
	http_client_exception,
	/** http500错误 服务器故障 */
	http_server_exception,
	/** http300错误，请求有重定向 */
	http_redirection_exception,
	/** http读取流错误 */
	http_conn_io_exception,
	/** 指定文件存在 */
	file_exist,
	/** 指定文件数据异常 */
	file_data_exception,
	/** 指定文件不存在 */
	file_not_exist,
	/** io异常 */
	file_io_exception,
	/** 下载的文件不对应的终端 */
	xeb_file_unavailable,
	/** 文件未找到 */
	file_not_found,
	/** 无订阅任务 */
	query_no_task,
	/** 有订阅任务 */
	query_has_task,
	/** 服务器无数据返回 */
	no_response_data,
	/** SDCard内存不足 */
	sdcard_low_memory_warn,
	/** SDCard不可用 */
	sdcard_unavailable,
	/** 解析xml异常 */
	parse_xml_exception,
	/** Post方式请求的数据为空 */
	post_data_null,
	/** 加载失败 */
	load_fail,
	/** 查询失败 */
	query_fail,
	/** 更新失败 */
	update_fail,
	/** 下载失败 */
	download_magazine_fail
	
}
