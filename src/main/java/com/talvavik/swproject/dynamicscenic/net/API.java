/*
 * Retrofit interface for the panorama and online photo album endpoints. Each method is a
 * form-encoded POST whose parameters come in a string map, and each returns an RxJava 1 Observable
 * of the parsed reply. Nothing is sent until the Observable is subscribed. Every path starts with
 * a slash, so it resolves from the host root of the base URL rather than below any path the base
 * URL has.
 */
package com.talvavik.swproject.dynamicscenic.net;

import com.talvavik.swproject.dynamicscenic.base.bean.BaseResult;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.EditPanaromaBean;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.OnlineFolderBean;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.OnlineFolderDetailBean;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.PanaromaGroupBean;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.PanaromaTypeBean;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface API {

    //获取全景相册列表
    @FormUrlEncoded
    @POST("/v1/pano/user-index.html")
    Observable<PanaromaGroupBean> getGroupList(@Query("page") String page, @FieldMap Map<String, String> state);

    //删除全景群组
    @FormUrlEncoded
    @POST("/v1/pano/del.html")
    Observable<BaseResult> delPanaromaGroup(@FieldMap Map<String, String> state);

    //获取底图类型
    @FormUrlEncoded
    @POST("/v1/pano-type/index.html")
    Observable<PanaromaTypeBean> getPanaromaType(@FieldMap Map<String, String> state);

    //获取相册的详细信息
    @FormUrlEncoded
    @POST("/v1/pano/update.html")
    Observable<EditPanaromaBean> editPanaromaGroupModify(@FieldMap Map<String, String> state);

    //编辑完成，重新生成全景照片资源
    @FormUrlEncoded
    @POST("/v1/pano/do-pub-update.html")
    Observable<PanaromaGroupBean> editPanaromaGroupUpdata(@FieldMap Map<String, String> state);

    //编辑群组完成后,保存新群组信息
    @FormUrlEncoded
    @POST("/v1/pano/do-pub.html")
    Observable<BaseResult> editPanaromaGroup(@FieldMap Map<String, String> state);

    //上传图片
    @FormUrlEncoded
    @POST("/v1/pano/do-upload.html")
    Observable<BaseResult> upLoadPhoto(@FieldMap Map<String, String> state);

    //在云端给照片验明正身
    @FormUrlEncoded
    @POST("/v1/pano-material/in-cloud.html")
    Observable<BaseResult> verifyInCloud(@FieldMap Map<String, String> state);

    //获取照片相册列表
    @FormUrlEncoded
    @POST("/v1/atlas/index.html")
    Observable<OnlineFolderBean> getOnlineFolder(@FieldMap Map<String, String> state);

    //获取照片相册内容
    @FormUrlEncoded
    @POST("/v1/pano-material/index.html")
    Observable<OnlineFolderDetailBean> getOnlineFolderPhoto(@Query("page") String page, @FieldMap Map<String, String> state);

    //创建照片相册
    @FormUrlEncoded
    @POST("/v1/atlas/create.html")
    Observable<BaseResult> creatOnlineFolder(@FieldMap Map<String, String> state);

    //删除照片相册
    @FormUrlEncoded
    @POST("/v1/atlas/del-atlas.html")
    Observable<BaseResult> delOnlineFolder(@FieldMap Map<String, String> state);

    //修改照片相册
    @FormUrlEncoded
    @POST("/v1/atlas/update.html")
    Observable<BaseResult> modifyOnlineFolder(@FieldMap Map<String, String> state);

    //修改相册内照片名称
    @FormUrlEncoded
    @POST("/v1/pano-material/update.html")
    Observable<BaseResult> modifyOnlinePhotoName(@FieldMap Map<String, String> state);

    //移动照片到相册
    @FormUrlEncoded
    @POST("/v1/pano-material/move-atlas.html")
    Observable<BaseResult> movePhotoPath(@FieldMap Map<String, String> state);

    //设置图片状态删除相册中照片
    @FormUrlEncoded
    @POST("/v1/pano-material/set-status.html")
    Observable<BaseResult> delSeriPhoto(@FieldMap Map<String, String> state);
}
