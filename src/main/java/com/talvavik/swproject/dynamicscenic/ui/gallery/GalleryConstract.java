/*
 * Declares the contracts shared by the gallery screens. The view interfaces hold callbacks for
 * showing results, Action holds the user intents that views hand on, and Model holds the data
 * calls. Model's server calls take a host (a BaseActivity, or an IEmptyView for verifyInCloud), a
 * parameter map and an HttpUtils.MyCallBack, and they report through that callback instead of a
 * return value. getFolderList, getPhotoList, getOnlineFolders, saveFolderName and delSelectedPhoto
 * take no callback and work synchronously. Action's upLoadPhoto has the same callback form as the
 * Model call of that name.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery;

import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;
import com.talvavik.swproject.dynamicscenic.base.activity.IEmptyView;
import com.talvavik.swproject.dynamicscenic.base.bean.BaseResult;
import com.talvavik.swproject.dynamicscenic.net.HttpUtils;

import java.util.List;
import java.util.Map;

/**
 * Holds no methods of its own; it only groups the nested interfaces, which screens refer to as
 * GalleryConstract.FolderView, GalleryConstract.Model and so on.
 */
public interface GalleryConstract {

    //公共View
    interface CommonView {
        /**
         * Shared by FolderView, PhotoView and OnlineView through inheritance. GroupView does not
         * extend this interface and declares nothing.
         */
        void showNetError(BaseResult error);
    }

    //在线图片文件夹view
    interface FolderView extends CommonView {

        //展示文件夹

        void showFolderMode(List photoList);
    }

    //文件夹中的图片组件
    interface PhotoView extends CommonView {

        //展示加载更多的数据
        void showLoadMorePhotos(List dataList);

        //全选或全不选
        void refrshAdapter(List dataList);

        //显示或隐藏编辑模式下的按钮和蒙层
        void showEditMode(boolean isOpenEditMode);

        //返回文件夹模式
        void showFolderMode();

        //显示图片模式
        void showPhotoMode(List photoList, boolean isSelctAll);

        //调转到在线全景界面
        void showOnlinePanaroma();

        //调转到原生全景界面
        void showNativePanaroma();

        //跳转到全景组界面
        void showPanaromaGroup();

        //展示组选择弹框
        void showGroupSelectPop();
    }

    //在线图片的View
    interface OnlineView extends CommonView {
        //在线图片初始化
        void showInitData(List List);

        //显示删除确认弹出框
        void showDelConfirmDialog();

        //显示删除结果
        void showDelCompelte();

        //显示重命名的弹出框
        void showRenamePop();

        // 显示重命名的结果
        void showRenameComplete();

        //显示全选或全不选操作
        void showSelectAll();

        //显示需要登录的提示
        void showPleaseLogin();

        //获取选择的列表数据
        List getSelectedData();

    }

    //全景组
    interface GroupView {

    }


    //Action暴露给View的功能
    interface Action {

        //图片更多或者评论更多
        void morePhotos(int mode);

        //选择不同的模式
        void selectGroup();

        //选择文件夹模式
        void selectFolderMode();

        //进入在线图片点击后带有删除等功能
        void selectPhotoMode();

        //显示在线全景
        void selectOnlinePanaroma();

        //显示离线全景
        void selectNativePanaroma();

        //显示全景组
        void selectPanaromaGroup();

        //在不同的fragment选择不同的逻辑,传false为设置fragment选择模式
        void checkFolderMode(boolean mode);

        //传false的设置fragment选择模式
        void chekEditMode(boolean mode);

        //全选或全不选点击的功能
        void selectAllPhoto(boolean selectAll, List dataList);

        //选择全选或者全不选
        void selectAllFoder(List dataBeanList);


        //删除已被选择的图片
        void delSelectedPhoto(List dataList);

        //根绝集合删除
        void delOnlineFodler(List dataList);

        //删除当前选择
        void delOnlineFodler();

        //给当前文件夹创建名字并且保存名字，复用
        void reNameOnlineFodler();

        /**
         * Overload of the no-argument rename above that receives both the current folder name and
         * the new one as arguments.
         */
        void reNameOnlineFodler(String oldName, String newName);

        //创建一个在线相册
        void creatOnlineFolder(String folderName);

        //初始化在线图片数据
        void initOnlineData();

        //上传图片
        void upLoadPhoto(BaseActivity baseActivity, Map params, HttpUtils.MyCallBack callBack);

        //全选文件夹
        void selectAllFoder();

        //保存KEY
        void saveFolderName(String folderName);


    }

    //Model暴露给Presenter的功能
    interface Model {

        //获取文件夹的集合
        List getFolderList();

        //获取每一个文件夹对应的图片集合
        List getPhotoList(int index);

        //上传照片
        void upLoadPhoto(BaseActivity baseActivity, Map params, HttpUtils.MyCallBack callBack);

        //创建在线相册
        void creatOnlineFolder(BaseActivity baseActivity, Map params, HttpUtils.MyCallBack callBack);

        //获取在线相册集合
        void getOnlineFolder(BaseActivity baseActivity, Map params, HttpUtils.MyCallBack callBack);

        //删除在线相册
        void delOnlineFolder(BaseActivity baseActivity,Map params,HttpUtils.MyCallBack callBack);

        //保存文件夹名字到持久化
        void saveFolderName(String folderName);

        //获取持久化文件夹名字集合
        List getOnlineFolders();

        //修改在线相册名字
        void modifyOnlineFolder(BaseActivity baseActivity,Map params,HttpUtils.MyCallBack callBack);

        //一次性删除多个图片
        boolean delSelectedPhoto(List selectedPhoto);


        //删除多个图片的接口
        void delSeriPhoto(BaseActivity baseActivity,Map params,HttpUtils.MyCallBack callBack);

        //获取某个文件夹下的图片
        void getOnlineFolderPhoto(BaseActivity baseActivity, Map params,HttpUtils.MyCallBack callBack);

        //修改图片封面
        void modifyOnlinePhotoName(BaseActivity baseActivity, Map params,HttpUtils.MyCallBack callBack);

        //获取系统推荐全景的类型
        void getPanaromaType(BaseActivity  baseActivity,Map params,HttpUtils.MyCallBack callBack);

        //保存编辑的全景信息
        void editPanaromaGroup(BaseActivity  baseActivity,Map params,HttpUtils.MyCallBack callBack);

        //获取全景组集合
        void  getGroupList(BaseActivity baseActivity, Map params,HttpUtils.MyCallBack callBack);

        //删除全景组
        void delPanaromaGroup(BaseActivity baseActivity, Map params,HttpUtils.MyCallBack callBack);

        //编辑页面获取数据
        void  editPanaromaGroupModify(BaseActivity baseActivity, Map params,HttpUtils.MyCallBack callBack);

        /**
         * Counterpart of editPanaromaGroupModify: that one fetches a group for editing and this
         * one submits it. The edit screen calls a method of this name with token, id, title,
         * summary, address, lat, lng, activity_id, material_strs and panoramic_type_id, and it
         * closes only on status "1".
         */
        void editPanaromaGroupUpdata(BaseActivity baseActivity, Map params,HttpUtils.MyCallBack callBack);

        //移动图片路径
        void  movePhotoPath(BaseActivity baseActivity, Map params,HttpUtils.MyCallBack callBack);

        //到后台验证用户认证是否通过，没通过就跳转到登录界面
        void verifyInCloud(IEmptyView emptyView,Map params,HttpUtils.MyCallBack callBack);
    }
}
