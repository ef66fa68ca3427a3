/*
 * Reads a page response from an InputStream with an XmlPullParser and builds an XmlPage tree from
 * it in a single pass over the token stream. Each recognised start tag creates a data object,
 * fills it from the tag's attributes and pushes it on a stack. Text is stored on whichever object
 * is on top of the stack. Each end tag pops the closing child and passes it to its parent's
 * addElement, chosen by the parent's type. Tags it does not recognise push nothing, and a BitSet
 * of their depths makes their end tags pop nothing as well. The three private helpers read numeric
 * attributes with fallback values, while other errors end the parse as a ParserException.
 */
package com.priviren.guardpeople.xmlparser;

import android.text.TextUtils;

import com.priviren.guardpeople.xmlparser.data.XmlBlock;
import com.priviren.guardpeople.xmlparser.data.XmlButton;
import com.priviren.guardpeople.xmlparser.data.XmlCList;
import com.priviren.guardpeople.xmlparser.data.XmlCanal;
import com.priviren.guardpeople.xmlparser.data.XmlClass;
import com.priviren.guardpeople.xmlparser.data.XmlContent;
import com.priviren.guardpeople.xmlparser.data.XmlContentList;
import com.priviren.guardpeople.xmlparser.data.XmlEntity;
import com.priviren.guardpeople.xmlparser.data.XmlFImg;
import com.priviren.guardpeople.xmlparser.data.XmlImage;
import com.priviren.guardpeople.xmlparser.data.XmlItem;
import com.priviren.guardpeople.xmlparser.data.XmlObject;
import com.priviren.guardpeople.xmlparser.data.XmlOrder;
import com.priviren.guardpeople.xmlparser.data.XmlPage;
import com.priviren.guardpeople.xmlparser.data.XmlPopularize_Word;
import com.priviren.guardpeople.xmlparser.data.XmlRecommend;
import com.priviren.guardpeople.xmlparser.data.XmlSong;
import com.priviren.guardpeople.xmlparser.data.XmlText;

import java.io.InputStream;
import java.util.BitSet;
import java.util.Stack;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Pull parser that turns one page response into an XmlPage tree. Each recognised start tag pushes
 * a data object, and its end tag attaches the top object to the object beneath it.
 */
public class PageTypeXmlParser extends XmlParser {

	// <page> </page>
	private final String TAG_PAGE = "page";
	// <block> </block>
	private final String TAG_BLOCK = "block";
	// <item> </item>
	private final String TAG_ITEM = "item";
	// <text> </text>
	private final String TAG_TEXT = "text";
	// <img></img>
	private final String TAG_IMG = "img";
	// <button></button>
	private final String TAG_BUTTON = "button";
	// <content_list></content_list>
	private final String TAG_CONTENT_LIST = "content_list";
	// <content></content>
	private final String TAG_CONTENT = "content";
	// <order></order>
	private final String TAG_ORDER = "order";
	// <canal></canal>
	private final String TAG_CANAL = "canal";
	// <class></class>
	private final String TAG_CLASS = "class";

	// <recommend></recommend>
	private final String TAG_RECOMMEND = "recommend";
	// <clist></clist>
	private final String TAG_CLIST = "clist";
	// <entity></entity>
	private final String TAG_ENTITY = "entity";

	// <song><song/>
	private final String TAG_SONG = "song";
	private final String TAG_FIMG = "fimg";// 封面图标签
	private final String TAG_POPULARIZE_WORD = "popularize_word";

	/**
	 * Shared by the block, item, button and content tags, where it is always parsed to an int, so
	 * a missing or non-numeric type becomes 0.
	 */
	private final String ATTR_TYPE = "type";// 所有标签通用
	private final String ATTR_INFO = "info";
	private final String ATTR_ATTR = "attr";
	private final String ATTR_TOPICURL = "topicUrl";
	private final String ATTR_COMMENTURL = "commentUrl";// 评论地址
	private final String ATTR_CNUM = "cnum";// 该集目最新节目的期数
	private final String ATTR_CURTIME = "curtime";// 服务端当前系统时间，精确到毫秒
	private final String ATTR_PRODUCT_TYPE = "product_type";
	private final String ATTR_BLOCK_TYPE = "blocktype";// 服务端返回的消息类型
	private final String ATTR_RESULT = "result";// 返回结果 0 成功 其他 失败
	private final String ATTR_SHOW_INFO = "show_info";
	private final String ATTR_LASTMODIFY = "lastmodify";
	private final String ATTR_TOPIC_BRIEF = "topicbrief";
	private final String ATTR_HREF = "href";
	private final String ATTR_DL = "dl";
	private final String ATTR_VTYPE = "vType";
	private final String ATTR_LINK = "link";
	private final String ATTR_IMG = "img";
	private final String ATTR_PUBTIME = "pubtime";
	private final String ATTR_TOPIMG = "topimg";
	private final String ATTR_PN = "pn";
	private final String ATTR_ISTOP = "istop";
	private final String ATTR_TITLE = "title";
	private final String ATTR_SUB_TITLE = "subtitle";
	private final String ATTR_SUB_TITLE_ = "sub_title";// 副标题字段,有些地方会返回subtitle字段,也有返回sub_title字段
	private final String ATTR_SELECTED = "selected";
	private final String ATTR_NUM = "num";
	private final String ATTR_TOTALNUM = "totalnum";
	private final String ATTR_TOTAL_COMMENT_NUM = "totalCommentNum";
	private final String ATTR_ID = "id";// 节目的id
	private final String ATTR_CID = "cid";// 频道Id
	private final String ATTR_PID = "pid";// PID ：产品ID
	private final String ATTR_VALUE = "value";
	private final String ATTR_SRC = "src";
	private final String ATTR_SHOW = "show"; // 按钮必须显示标志
	private final String ATTR_NAME = "name";
	private final String ATTR_CLASSNUM = "classNum";
	private final String ATTR_BUY_FACTOR = "buy_factor";
	private final String ATTR_FEE_TYPE = "fee_type";
	private final String ATTR_FEE_FACTOR = "fee_factor";
	private final String ATTR_BASE_PRICE = "base_price";
	/**
	 * Holds the same attribute name as ATTR_TYPE, so an item's notifType receives the raw string
	 * of the same attribute whose parsed integer goes into cType.
	 */
	private final String ATTR_PUSH_NOFI_TYPE = "type";
	private final String ATTR_TYPE_SHOW = "type_show";
	private final String ATTR_SERVICEID = "serviceid";// canal
														// 接口返回的serviceid
	private final String ATTR_CANALSERVICEID = "canalServiceid";// canal
																// 接口返回的canalServiceid
	private final String ATTR_ORDER_CMD = "order_cmd";
	private final String ATTR_UNSUB_CMD = "unsub_cmd";
	private final String ATTR_FEE_PRICE = "fee_price";
	private final String ATTR_ATTACH_INFO = "attach_info";
	private final String ATTR_CONTENT_LIST_URL = "content_list_url";
	private final String ATTR_URL = "url";
	private final String ATTR_CREATETIME = "createTime";
	private final String ATTR_POPULARIZE_WORD = "popularize_word";
	private final String ATTR_SUBSCRIBE = "isSubscribe";
	private final String ATTR_SONG_ID = "songid";
	private final String ATTR_SONG_NAME = "song_name";
	private final String ATTR_SINGER = "singer";
	private final String ATTR_SONG_PREVIEW_URL = "song_preview_url";
	private final String ATTR_MEMLEVEL = "memlevel";
	/**
	 * Only items fall back to this name when memlevel is empty; blocks, canals and songs read
	 * memlevel alone.
	 */
	private final String ATTR_MEMLEVEL_ = "member_level";
	private final String ATTR_COPYRIGHT = "copyright";
	private final String ATTR_CONTENTID = "contentid";
	private final String ATTR_PRICE = "price";
	private final String ATTR_SIZE = "size";
	private final String ATTR_VALID_DATE = "valid_date";
	private final String ATTR_ORDERURL = "order_url";
	private final String ATTR_USERSERVICEINFO = "userserviceinfo";
	private final String ATTR_COVER_IMAGE = "cover_img";
	/**
	 * Stored on an entity as the raw attribute string, without any splitting or parsing.
	 */
	private final String ATTR_IDS = "ids";

	// 以下是导读模板属性
	private final String ATTR_TOTALPAGENUM = "totalPageNum";
	private final String ATTR_CLASSIFICATIONID = "classificationId";
	private final String ATTR_CLASSIFICATIONNAME = "classificationName";
	private final String ATTR_READ = "read";
	private final String ATTR_WAP_HREF = "wap_href";
	private final String ATTR_ONLINE = "online";

	// 以下是杂志模板属性
	private final String ATTR_DESC = "desc";
	private final String ATTR_AUTHOR = "author";
	private final String ATTR_ISBN = "isbn";
	private final String ATTR_PUBLISHER = "publisher";
	private final String ATTR_FREQUENCY = "frequency";

	private final String ATTR_CLIENT_PACKAGE = "client_package";
	private final String ATTR_ACTIVITY_NAME = "activity_name";
	private final String ATTR_LINK_TYPE = "link_type";
	private final String ATTR_BIGIMG = "bigimg";

	private final String ATTR_PUSHTIME = "pushtime";
	private final String ATTR_PUSHTYPE = "push_type";

	// 特色用户 以下是直播模板属性
	private final String ATTR_SELECT = "select";
	private final String ATTR_LEVEL = "level";
	private final String ATTR_VPID = "vpid";
	private final String ATTR_VPNAME = "vpname";
	private final String ATTR_VPIMG = "vpimg";

	private final String ATTR_SUBJECTHREF = "subjectHref";// 本期看点摘要每条新闻的点击跳转的url
	private final String ATTR_COMMENDNEWSURL = "commendNewsUrl";// 图文的点击跳转的url
	private final String ATTR_COMMENDCMMENTURL = "commendCmmentUrl";// 图文评论点击跳转的url

	private final String ATTR_CATEGORY = "category";// tab名称

	private final String ATTR_DESCRIPTION = "description";// 节目或者频道的简介信息

	// ----------------------------------------------------------------------------

	@Override
	public XmlPage parse(InputStream is) throws ParserException {
		// 保证传入的参数合法
		if (null == is) {
			// Thrown before the try block, so a null stream surfaces as an unchecked
			// RuntimeException rather than as the ParserException that other failures become.
			throw new RuntimeException();
		}
		try {
			// 创建xmlPullParser
			XmlPullParser xmlPullParser = XmlPullParserFactory.newInstance()
					.newPullParser();
			// A null encoding lets the pull parser work out the encoding from the stream itself,
			// as the XmlPullParser contract allows.
			xmlPullParser.setInput(is, null);
			// 当前的事件类型
			int currEventType = xmlPullParser.getEventType();
			// 记录xml标签的堆栈,当是父子关系的时候，要将子数据放进父数据中，采用堆栈将父类弹出
			Stack<XmlObject> tags = new Stack<XmlObject>();
			// Depths of the open elements that pushed nothing, so their end tags pop nothing either.
			BitSet skipped = new BitSet();

			// Ends as the object of the last <page> element seen. If the document has no page tag,
			// it is the empty XmlPage made at START_DOCUMENT, and no recognised element is ever
			// added to it.
			XmlPage page = null;
			// nextToken also reports comments, CDATA, entity references, whitespace and other
			// token kinds. Those have no case in the switch, so only document start, start tags,
			// end tags and plain text change any state.
			while (currEventType != XmlPullParser.END_DOCUMENT) {
				switch (currEventType) {
				case XmlPullParser.START_DOCUMENT:
					// 新建一个Page对象
					page = new XmlPage();
					break;
				// 开始标签
				case XmlPullParser.START_TAG:
					// Tag names are compared case-insensitively, so <Block> maps the same as
					// <block>. The first matching branch wins, and each recognised tag pushes
					// exactly one object.
					String tagName = xmlPullParser.getName();
					if (tagName.equalsIgnoreCase(TAG_PAGE)) {
						// Replaces the placeholder from START_DOCUMENT; if page tags repeat, the
						// last one becomes the returned page.
						page = new XmlPage();
						// An absent or non-numeric result parses as 0 and so counts as success.
						// For example, result="0" or no result gives RESPONSE_SUCCESS, while
						// result="1" or "-1" gives RESPONSE_FAILURE.
						if (parseIntAttributeValue(xmlPullParser,ATTR_RESULT) == 0) {
							page.setResponse(XmlPage.RESPONSE_SUCCESS);// 服务器端返回成功
						} else {
							page.setResponse(XmlPage.RESPONSE_FAILURE);// 服务器端返回失败
						}
						page.setUrl(xmlPullParser.getAttributeValue(null, ATTR_URL));
						page.setShow_info(xmlPullParser.getAttributeValue(null,ATTR_SHOW_INFO));
						page.setLastModify(xmlPullParser.getAttributeValue(null,ATTR_LASTMODIFY));
						// The page stays at the bottom of the stack for the rest of the parse,
						// because its end tag is ignored below and never pops it.
						tags.push(page);
					} else if (tagName.equalsIgnoreCase(TAG_BLOCK)) {
						XmlBlock block = new XmlBlock();
						// Every int attribute read through parseIntAttributeValue becomes 0 when
						// it is missing or malformed, so a block with no type gets block type 0.
						block.setBlockType(parseIntAttributeValue(xmlPullParser,ATTR_TYPE));
						block.setProductType(parseIntAttributeValue(xmlPullParser,ATTR_PRODUCT_TYPE));
						block.setNum(parseIntAttributeValue(xmlPullParser,ATTR_NUM));
						block.setTotalnum(parseIntAttributeValue(xmlPullParser,ATTR_TOTALNUM));
						block.setTotalCommentNum(parseIntAttributeValue(xmlPullParser,ATTR_TOTAL_COMMENT_NUM));
						block.setTopicBrief(xmlPullParser.getAttributeValue(null,ATTR_TOPIC_BRIEF));
						// If curtime is absent or unparsable, the value is the device clock at the
						// moment of parsing rather than 0.
						block.setCurrentTime(parseLongAttributeValue(xmlPullParser,ATTR_CURTIME));
						block.setTitle(xmlPullParser.getAttributeValue(null,ATTR_TITLE));
						block.setHref(xmlPullParser.getAttributeValue(null,ATTR_HREF));
						block.setId(xmlPullParser.getAttributeValue(null,ATTR_ID));
						String memlevel = xmlPullParser.getAttributeValue(null,ATTR_MEMLEVEL);
						// A purely numeric memlevel such as "3" is stored as the integer 3 through
						// setMemlevel, and any other text such as "vip" goes to setMemberlevel as
						// a string. An empty or absent value sets neither. A digit string too
						// large for an int makes Integer.valueOf throw outside the helpers, which
						// aborts the whole parse as a ParserException.
						if (!TextUtils.isEmpty(memlevel)) {
							if (TextUtils.isDigitsOnly(memlevel)) {
								block.setMemlevel(Integer.valueOf(memlevel));
							} else {
								block.setMemberlevel(memlevel);
							}
						}
						block.setPrice(parseIntAttributeValue(xmlPullParser,ATTR_PRICE));
						block.setOrderUrl(xmlPullParser.getAttributeValue(null,ATTR_ORDERURL));
						block.setPrice(parseIntAttributeValue(xmlPullParser,ATTR_PRICE));
						tags.push(block);
					} else if (tagName.equalsIgnoreCase(TAG_ITEM)) {
						XmlItem item = new XmlItem();
						item.setTitle(xmlPullParser.getAttributeValue(null,ATTR_TITLE));
						// Both subtitle spellings are accepted: subtitle wins when it is
						// non-empty, otherwise sub_title is used, and that may itself be null.
						String subTitle = xmlPullParser.getAttributeValue(null,ATTR_SUB_TITLE);
						if(TextUtils.isEmpty(subTitle)){
							subTitle = xmlPullParser.getAttributeValue(null,ATTR_SUB_TITLE_);
						}
						item.setSubTitle(subTitle);
						item.setLink(xmlPullParser.getAttributeValue(null,ATTR_LINK));
						item.setHref(xmlPullParser.getAttributeValue(null,ATTR_HREF));
						item.setUrl(xmlPullParser.getAttributeValue(null,ATTR_URL));
						item.setDl(xmlPullParser.getAttributeValue(null,ATTR_DL));
						item.setCid(xmlPullParser.getAttributeValue(null,ATTR_CID));
						// pid is stored only when it is non-empty. id is stored in every case,
						// either by the else branch or by the unconditional setId that follows.
						String pid = xmlPullParser.getAttributeValue(null,ATTR_PID);
						String id = xmlPullParser.getAttributeValue(null,ATTR_ID);
						if (!TextUtils.isEmpty(pid)) {
							item.setPid(pid);
						} else {
							item.setId(id);
						}
						item.setId(id);
						item.setNum(parseIntAttributeValue(xmlPullParser,ATTR_NUM));
						// Only a positive value selects the item: selected="1" gives true, while
						// "0", a missing attribute or text that fails to parse all give false.
						// istop below follows the same rule.
						item.setSelected(parseIntAttributeValue(xmlPullParser,ATTR_SELECTED) > 0);
						// The display image prefers img and falls back to cover_img when img is
						// empty. cover_img is also kept in its own field either way.
						String imgUrl = xmlPullParser.getAttributeValue(null,ATTR_IMG);
						item.setCover_img(xmlPullParser.getAttributeValue(null,ATTR_COVER_IMAGE));
						if (TextUtils.isEmpty(imgUrl)) {
							item.setImg(xmlPullParser.getAttributeValue(null,ATTR_COVER_IMAGE));
						} else {
							item.setImg(imgUrl);
						}
						item.setAttr(parseIntAttributeValue(xmlPullParser,ATTR_ATTR));
						item.setvType(xmlPullParser.getAttributeValue(null,ATTR_VTYPE));
						item.setPubTime(xmlPullParser.getAttributeValue(null,ATTR_PUBTIME));
						item.setProductName(xmlPullParser.getAttributeValue(null,ATTR_PN));
						item.setTopImg(xmlPullParser.getAttributeValue(null,ATTR_TOPIMG));
						item.setBlocktype(parseIntAttributeValue(xmlPullParser,ATTR_BLOCK_TYPE));
						item.setTop(parseIntAttributeValue(xmlPullParser,ATTR_ISTOP) > 0);
						item.setSubscribed(parseIntAttributeValue(xmlPullParser,ATTR_SUBSCRIBE));
						item.setCreateTime(xmlPullParser.getAttributeValue(null,ATTR_CREATETIME));
						item.setPopularize_word(xmlPullParser.getAttributeValue(null,ATTR_POPULARIZE_WORD)); // 赋值热片理由
						item.setName(xmlPullParser.getAttributeValue(null,ATTR_NAME));
						item.setOrder_url(xmlPullParser.getAttributeValue(null,ATTR_ORDERURL));
						item.setPrice(xmlPullParser.getAttributeValue(null,ATTR_PRICE));
						item.setcType(parseIntAttributeValue(xmlPullParser,ATTR_TYPE));
						// memlevel is preferred and member_level is the fallback. Unlike a block,
						// an item keeps the level as a string without checking for digits.
						String level = xmlPullParser.getAttributeValue(null, ATTR_MEMLEVEL);
						if(TextUtils.isEmpty(level)) {
							level = xmlPullParser.getAttributeValue(null, ATTR_MEMLEVEL_);
						}
						item.setMemLevel(level);
						item.setTopicUrl(xmlPullParser.getAttributeValue(null, ATTR_TOPICURL));
						item.setCommentUrl(xmlPullParser.getAttributeValue(null, ATTR_COMMENTURL));
						item.setCnum(xmlPullParser.getAttributeValue(null, ATTR_CNUM));

						// 导读节目单内容。
						item.setClassificationId(xmlPullParser.getAttributeValue(null, ATTR_CLASSIFICATIONID));
						item.setClassificationName(xmlPullParser.getAttributeValue(null,ATTR_CLASSIFICATIONNAME));
						item.setDesc(xmlPullParser.getAttributeValue(null, ATTR_DESC));
						item.setAuthor(xmlPullParser.getAttributeValue(null,ATTR_AUTHOR));
						item.setIsbn(xmlPullParser.getAttributeValue(null,ATTR_ISBN));
						item.setPublisher(xmlPullParser.getAttributeValue(null,ATTR_PUBLISHER));
						item.setFrequency(xmlPullParser.getAttributeValue(null,ATTR_FREQUENCY));

						item.setClientPackage(xmlPullParser.getAttributeValue(null,ATTR_CLIENT_PACKAGE));
						item.setActivityName(xmlPullParser.getAttributeValue(null,ATTR_ACTIVITY_NAME));
						item.setLinkType(parseIntAttributeValue(xmlPullParser, ATTR_LINK_TYPE));
						item.setBigImg(xmlPullParser.getAttributeValue(null, ATTR_BIGIMG));
						item.setPushtime(xmlPullParser.getAttributeValue(null, ATTR_PUSHTIME));
						item.setPushtype(parseIntAttributeValue(xmlPullParser, ATTR_PUSHTYPE));


						// 特色用户直播属性
						item.setSelect(parseIntAttributeValue(xmlPullParser,ATTR_SELECT));
						item.setLevel(parseIntAttributeValue(xmlPullParser,ATTR_LEVEL));
						item.setVpid(xmlPullParser.getAttributeValue(null,ATTR_VPID));
						item.setVpname(xmlPullParser.getAttributeValue(null,ATTR_VPNAME));
						item.setVpimg(xmlPullParser.getAttributeValue(null,ATTR_VPIMG));
						item.setRead(parseIntAttributeValue(xmlPullParser,ATTR_READ));
						item.setWap_href(xmlPullParser.getAttributeValue(null,ATTR_WAP_HREF));
						item.setOnline(xmlPullParser.getAttributeValue(null,ATTR_ONLINE));

						item.setSubjectHref(xmlPullParser.getAttributeValue(null,ATTR_SUBJECTHREF));
						item.setCommendNewsUrl(xmlPullParser.getAttributeValue(null,ATTR_COMMENDNEWSURL));
						item.setCommendCmmentUrl(xmlPullParser.getAttributeValue(null,ATTR_COMMENDCMMENTURL));
						item.setCategory(xmlPullParser.getAttributeValue(null, ATTR_CATEGORY));
						// The magazine template sends "desc"; "description" replaces it only when present.
						String description = xmlPullParser.getAttributeValue(null, ATTR_DESCRIPTION);
						if (!TextUtils.isEmpty(description)) {
							item.setDesc(description);
						}
						// notifType takes the unparsed text of the same type attribute, so a
						// non-numeric type survives here even though cType became 0.
						item.setNotifType(xmlPullParser.getAttributeValue(null, ATTR_PUSH_NOFI_TYPE));
						// Pushed only after every attribute is read. Child elements pushed after
						// it are attached to it when they close, and it stays under them until its
						// own end tag.
						tags.push(item);
					} else if (tagName.equalsIgnoreCase(TAG_BUTTON)) {
						XmlButton button = new XmlButton();
						// Only exactly 1 makes the button visible; 0, 2, a missing attribute or
						// unparsable text all hide it.
						if (parseIntAttributeValue(xmlPullParser,ATTR_SHOW) == 1) {
							button.setShow(true);
						} else {
							button.setShow(false);
						}
						button.setButtonType(parseIntAttributeValue(xmlPullParser,ATTR_TYPE));
						button.setHref(xmlPullParser.getAttributeValue(null,ATTR_HREF));
						button.setName(xmlPullParser.getAttributeValue(null,ATTR_NAME));
						button.setPrice(xmlPullParser.getAttributeValue(null,ATTR_PRICE));
						button.setDl(xmlPullParser.getAttributeValue(null, ATTR_DL));
						tags.push(button);
					} else if (tagName.equalsIgnoreCase(TAG_IMG)) {
						XmlImage xmlImage = new XmlImage();
						xmlImage.setSrc(xmlPullParser.getAttributeValue(null,ATTR_SRC));
						xmlImage.setHref(xmlPullParser.getAttributeValue(null,ATTR_HREF));
						tags.push(xmlImage);
					} else if (tagName.equalsIgnoreCase(TAG_TEXT)) {
						XmlText text = new XmlText();
						text.setName(xmlPullParser.getAttributeValue(null,ATTR_NAME));
						text.setText(xmlPullParser.getAttributeValue(null,ATTR_VALUE));
						text.setHref(xmlPullParser.getAttributeValue(null,ATTR_HREF));
						text.setInfo(xmlPullParser.getAttributeValue(null, ATTR_INFO));
						tags.push(text);
					} else if (tagName.equalsIgnoreCase(TAG_RECOMMEND)) {
						// Carries no attributes; it is pushed so that its child elements have a
						// recommend parent to be added to when they close.
						XmlRecommend xmlRecommend = new XmlRecommend();
						tags.push(xmlRecommend);
					} else if (tagName.equalsIgnoreCase(TAG_CLIST)) {
						XmlCList xmlCList = new XmlCList();
						// Both counts default to 0 when absent or malformed.
						xmlCList.setTotalNum(parseIntAttributeValue(xmlPullParser,ATTR_TOTALNUM));
						xmlCList.setTotalPageNum(parseIntAttributeValue(xmlPullParser,ATTR_TOTALPAGENUM));
						tags.push(xmlCList);
					} else if (tagName.equalsIgnoreCase(TAG_ORDER)) {
						XmlOrder xmlOrder = new XmlOrder();
						xmlOrder.setClassNum(parseIntAttributeValue(xmlPullParser,ATTR_CLASSNUM));
						tags.push(xmlOrder);
					} else if (tagName.equalsIgnoreCase(TAG_CLASS)) {
						XmlClass xmlClass = new XmlClass();
						// Parsing failures set each factor and the base price to 0 instead of
						// aborting, so a class with no pricing attributes still appears with
						// zeroed values.
						int buy_factor = parseIntAttributeValue(xmlPullParser, ATTR_BUY_FACTOR);
						int fee_factor = parseIntAttributeValue(xmlPullParser, ATTR_FEE_FACTOR);
						int fee_type = parseIntAttributeValue(xmlPullParser, ATTR_FEE_TYPE);
						float base_price = parseFloatAttributeValue(xmlPullParser, ATTR_BASE_PRICE);
						String type_show = xmlPullParser.getAttributeValue(null, ATTR_TYPE_SHOW);
						xmlClass.setBase_price(base_price);
						xmlClass.setBuy_factor(buy_factor);
						xmlClass.setFee_factor(fee_factor);
						xmlClass.setFee_type(fee_type);
						xmlClass.setTypeShow(type_show);
						xmlClass.setContent_list_url(xmlPullParser.getAttributeValue(null, ATTR_CONTENT_LIST_URL));
						tags.push(xmlClass);
					} else if (tagName.equalsIgnoreCase(TAG_CANAL)) {
						XmlCanal xmlCanal = new XmlCanal();
						// Unlike item ids, which stay strings, the canal id, serviceid and
						// fee_factor are parsed to ints, so a non-numeric id becomes 0.
						// canalServiceid is kept as a raw string.
						int id = parseIntAttributeValue(xmlPullParser, ATTR_ID);
						int serviceId = parseIntAttributeValue(xmlPullParser,ATTR_SERVICEID);
						int fee_factor = parseIntAttributeValue(xmlPullParser,ATTR_FEE_FACTOR);
						float fee_price = parseFloatAttributeValue(xmlPullParser, ATTR_FEE_PRICE);
						String canalServiceid = xmlPullParser.getAttributeValue(null, ATTR_CANALSERVICEID);
						xmlCanal.setId(id);
						xmlCanal.setServiceId(serviceId);
						xmlCanal.setCanal_serviceId(canalServiceid);
						xmlCanal.setFee_factor(fee_factor);
						xmlCanal.setFee_price(fee_price);
						xmlCanal.setOrder_cmd(xmlPullParser.getAttributeValue(null,ATTR_ORDER_CMD));
						xmlCanal.setUnsub_cmd(xmlPullParser.getAttributeValue(null,ATTR_UNSUB_CMD));
						xmlCanal.setAttach_info(xmlPullParser.getAttributeValue(null, ATTR_ATTACH_INFO));
						xmlCanal.setName(xmlPullParser.getAttributeValue(null,ATTR_NAME));
						xmlCanal.setMemLevel(xmlPullParser.getAttributeValue(null,ATTR_MEMLEVEL));
						tags.push(xmlCanal);
					} else if (tagName.equalsIgnoreCase(TAG_ENTITY)) {
						XmlEntity xmlEntity = new XmlEntity();
						xmlEntity.setIds(xmlPullParser.getAttributeValue(null,ATTR_IDS));
						tags.push(xmlEntity);
					} else if (tagName.equalsIgnoreCase(TAG_CONTENT_LIST)) {
						XmlContentList list = new XmlContentList();
						list.setUrl(xmlPullParser.getAttributeValue(null,ATTR_URL));
						tags.push(list);
					} else if (tagName.equalsIgnoreCase(TAG_SONG)) {
						XmlSong song = new XmlSong();
						song.setSongid(xmlPullParser.getAttributeValue(null,ATTR_SONG_ID));
						song.setSong_name(xmlPullParser.getAttributeValue(null,ATTR_SONG_NAME));
						song.setSinger(xmlPullParser.getAttributeValue(null,ATTR_SINGER));
						song.setSong_preview_url(xmlPullParser.getAttributeValue(null,ATTR_SONG_PREVIEW_URL));
						song.setMemlevel(xmlPullParser.getAttributeValue(null,ATTR_MEMLEVEL));
						// The song's image comes from the same img attribute name that items use
						// for their display image.
						song.setSongImageUrl(xmlPullParser.getAttributeValue(null, ATTR_IMG));
						tags.push(song);
					} else if (tagName.equalsIgnoreCase(TAG_CONTENT)) {
						XmlContent xmlContent = new XmlContent();
						// The content type is parsed to an int, so an absent type gives typeid 0.
						xmlContent.setTypeid(parseIntAttributeValue(xmlPullParser,ATTR_TYPE));
						xmlContent.setCopyright(xmlPullParser.getAttributeValue(null,ATTR_COPYRIGHT));
						xmlContent.setContentid(xmlPullParser.getAttributeValue(null,ATTR_CONTENTID));
						xmlContent.setPrice(xmlPullParser.getAttributeValue(null,ATTR_PRICE));
						xmlContent.setSize(xmlPullParser.getAttributeValue(null,ATTR_SIZE));
						xmlContent.setValid_date(xmlPullParser.getAttributeValue(null,ATTR_VALID_DATE));
						xmlContent.setOrder_url(xmlPullParser.getAttributeValue(null,ATTR_ORDERURL));
						xmlContent.setUserserviceinfo(xmlPullParser.getAttributeValue(null,ATTR_USERSERVICEINFO));
						tags.push(xmlContent);
					} else if (tagName.equalsIgnoreCase(TAG_FIMG)) { // 如果是封面图标签，新建一个XmlFImg对象
						XmlFImg img = new XmlFImg();
						img.setSrc(xmlPullParser.getAttributeValue(null,ATTR_SRC));
						tags.push(img);
					} else if (tagName.equalsIgnoreCase(TAG_POPULARIZE_WORD)) {
						// Like recommend, this pushes an object with no attributes, only so that
						// the end-tag logic has something to pop and attach.
						XmlPopularize_Word popularizeWord = new XmlPopularize_Word();
						tags.push(popularizeWord);
					} else {
						// Unrecognised elements push nothing. Marking their depth lets the
						// matching end tag, which reports the same depth, skip the pop. Their
						// recognised children therefore attach to the nearest recognised ancestor.
						// For example, in <block><wrap><item/></wrap></block> the item ends up in
						// the block, and text directly inside <wrap> is set on the block.
						skipped.set(xmlPullParser.getDepth());
					}
					break;
				case XmlPullParser.END_TAG:
					String endTag = xmlPullParser.getName();
					// The page end is checked before the skipped bits, so any element named page,
					// at whatever depth, is never popped and never attached to a parent.
					if (endTag.equalsIgnoreCase(TAG_PAGE)) {
						// page 标签结束，无需处理
						break;
					} else if (skipped.get(xmlPullParser.getDepth())) {
						// Clearing the bit keeps a later recognised element at the same depth from
						// being mistaken for a skipped one.
						skipped.clear(xmlPullParser.getDepth());
					} else if (tags.size() >= 2) {
						// With fewer than two objects on the stack, the end tag does nothing, so a
						// recognised root other than page stays on the stack unattached. Otherwise
						// the closing child and its parent are popped, and the child is added
						// according to the parent's type. A parent whose type matches none of
						// these branches loses the child.
						XmlObject end = tags.pop();// 记录终止标签
						XmlObject parent = tags.pop();// 记录父标签
						// 按父标签的类型把子数据加入父数据
						if (parent.getType() == XmlObject.TYPE_BLOCK) {
							((XmlBlock) parent).addElement(end);
						} else if (parent.getType() == XmlObject.TYPE_ITEM) {
							((XmlItem) parent).addElement(end);
						} else if (parent.getType() == XmlObject.TYPE_PAGE) {
							((XmlPage) parent).addElement(end);
						} else if (parent.getType() == XmlObject.TYPE_RECOMMEND) {
							((XmlRecommend) parent).addElement(end);
						} else if (parent.getType() == XmlObject.TYPE_CLIST) {
							((XmlCList) parent).addElement(end);
						} else if (parent.getType() == XmlObject.TYPE_CLASS) {
							((XmlClass) parent).addElement(end);
						} else if (parent.getType() == XmlObject.TYPE_ORDER) {
							((XmlOrder) parent).addElement(end);
						} else if (parent.getType() == XmlObject.TYPE_SONG) {
							((XmlSong) parent).addElement(end);
						} else if (parent.getType() == XmlObject.TYPE_CONTENT) {
							((XmlContent) parent).addElement(end);
						}
						// Restores the parent to the top of the stack. Without this, each closing
						// child would also remove its parent, and later siblings would attach one
						// level too high.
						tags.push(parent);
					}
					break;
				case XmlPullParser.TEXT:
					// Text goes to the innermost recognised element, even when it sits inside a
					// skipped element. With an empty stack, such as text directly inside an
					// unrecognised root element, pop throws EmptyStackException and the catch
					// below turns it into a ParserException.
					XmlObject elementObject = tags.pop();
					elementObject.setElementText(xmlPullParser.getText());
					tags.push(elementObject);
					break;
				}
				// Because tokens are reported one by one, text broken by a comment or an entity
				// reference arrives as several TEXT events. Each is handed to setElementText on
				// the same top object in turn.
				currEventType = xmlPullParser.nextToken();
			}
			// The page holds only children whose end tags were processed while the page was
			// beneath them; objects still left on the stack are discarded.
			return page;
		} catch (Exception e) {
			e.printStackTrace();
			// Every failure inside the try becomes a ParserException with no cause attached, and
			// the stack trace is only printed. That covers pull-parser and I/O errors, stack
			// underflow, failed casts and a NumberFormatException from Integer.valueOf.
			throw new ParserException();
		}
	}

	/** 获取属性的整型值，如果没有返回0 */
	private int parseIntAttributeValue(XmlPullParser parser,String attributeName) {
		// 0 doubles as the missing-value marker, so callers cannot tell result="0" from an absent
		// or malformed attribute.
		int value = 0;
		try {
			String val = parser.getAttributeValue(null,attributeName);
			if (val != null && val.equals("") == false) {
				// Integer.parseInt does not trim or accept decimals, so " 5" or "5.0" throws and
				// the value stays 0. "42" gives 42 and "-1" gives -1.
				value = Integer.parseInt(val);
			}
		} catch (Exception e) {
			// The failure is swallowed here, so a bad number never reaches parse's catch block and
			// never aborts the parse.
			e.printStackTrace();
		}
		return value;
	}

	/** 获取属性的浮点类型值，如果没有返回0 */
	private float parseFloatAttributeValue(XmlPullParser parser,String attributeName) {
		// As with the int helper, 0 stands for both a real zero and a missing value.
		float value = 0;
		try {
			String val = parser.getAttributeValue(null,attributeName);
			if ((val != null) && (!val.equals(""))) {
				// Float.parseFloat ignores surrounding whitespace and accepts forms like "1e2", so
				// " 9.9 " gives 9.9f, while "abc" throws and the result stays 0.
				value = Float.parseFloat(val);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	/** 获取属性的长整型值，如果没有返回当前系统时间 */
	private long parseLongAttributeValue(XmlPullParser parser,String attributeName) {
		// Defaults to the current clock time rather than 0, so an absent or empty attribute yields
		// the moment of parsing; a value such as "1500" replaces it.
		long value = System.currentTimeMillis();
		try {
			String val = parser.getAttributeValue(null,attributeName);
			if (val != null && val.equals("") == false) {
				// The default is set before parsing, so a value that fails to parse, such as
				// "12:30", also leaves the current time in place.
				value = Long.parseLong(val);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}
}
