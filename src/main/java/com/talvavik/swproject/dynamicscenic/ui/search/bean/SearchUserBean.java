package com.talvavik.swproject.dynamicscenic.ui.search.bean;

import com.talvavik.swproject.dynamicscenic.ui.userpage.bean.UserHomePageFollow;

/**
 * 用户搜索（按昵称）的返回：一页用户，与用户主页的关注列表同一结构
 */
public class SearchUserBean extends UserHomePageFollow {
}
