/*
 * Wraps the knowledge base API calls. Each method builds a relative path from KnowledgeConfig and
 * appends the id as a query parameter where it takes one. It describes the expected response with
 * a Gson TypeToken and hands both to the request helper inherited from BaseService. What the
 * helper returns is cast to the declared envelope type and passed back to the caller.
 */
package com.belvodex.hmp_knowledge_base.service;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.belvodex.hmp_knowledge_base.config.KnowledgeConfig;
import com.belvodex.hmp_knowledge_base.vo.FielByteStremEntity;
import com.belvodex.hmp_knowledge_base.vo.KeyValueEntitry;
import com.belvodex.hmp_knowledge_base.vo.StudyFileEntity;
import com.belvodex.hmp_knowledge_base.vo.TreelistEntitry;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.service.BaseService;

import java.lang.reflect.Type;
import java.util.List;

public class KnowledgeService extends BaseService {

    public KnowledgeService(Context context) {
        super(context);
    }

    public BaseInputEntity<List<KeyValueEntitry<Long>>> getStdItemById(String id) {
        // The id is joined on by plain concatenation with no encoding, so id 7 gives
        // /api/GetStdItemById?id=7.
        String url = KnowledgeConfig.GETSTDITEMBYID + "?id=" + id;
        Type type = new TypeToken<BaseInputEntity<List<KeyValueEntitry<String>>>>() {
        }.getType();
        return (BaseInputEntity<List<KeyValueEntitry<Long>>>) getRequestHelper().getRequest(url, type);

    }

    public BaseInputEntity<List<KeyValueEntitry<Long>>> getStdItemEx(String id) {
        String url = KnowledgeConfig.Get_Std_Item_Ex + "?id=" + id;
        Type type = new TypeToken<BaseInputEntity<List<KeyValueEntitry<String>>>>() {
        }.getType();
        return (BaseInputEntity<List<KeyValueEntitry<Long>>>) getRequestHelper().getRequest(url, type);
    }

    public BaseInputEntity<List<KeyValueEntitry<List<KeyValueEntitry<Long>>>>> getStdItemExById(String id) {
        String url = KnowledgeConfig.GETSTDITEMEXBYID + "?id=" + id;
        // The empty anonymous subclass lets TypeToken keep the nested generic arguments that
        // erasure would otherwise drop, so the parser knows the element types at each level.
        Type type = new TypeToken<BaseInputEntity<List<KeyValueEntitry<List<KeyValueEntitry<Long>>>>>>(){}.getType();
        return (BaseInputEntity<List<KeyValueEntitry<List<KeyValueEntitry<Long>>>>>) getRequestHelper().getRequest(url,  type);
    }

    public BaseInputEntity<List<TreelistEntitry>> getStdItemDetailList(String id) {
        String url = KnowledgeConfig.GET_STD_ITEM_DETAIL_LIST + "?id=" + id;
        Type type = new TypeToken<BaseInputEntity<List<TreelistEntitry>>>() {
        }.getType();
        return (BaseInputEntity<List<TreelistEntitry>>) getRequestHelper().getRequest(url, type);
    }

    /**
     * Takes no id, because the path alone selects the list and it already carries the app id from
     * KnowledgeConfig.
     */
    public BaseInputEntity<List<StudyFileEntity>> GetStudyInformationList() {
        String url = KnowledgeConfig.GETSTUDYINFORMATIONLIST;
        Type type = new TypeToken<BaseInputEntity<List<StudyFileEntity>>>() {
        }.getType();
        return (BaseInputEntity<List<StudyFileEntity>>) getRequestHelper().getRequest(url, type);
    }
    /**
     * Same response shape as getStdItemDetailList, but it calls the /api/ path that has no app id
     * segment.
     */
    public BaseInputEntity<List<TreelistEntitry>> getStdItemList(String id) {
        String url = KnowledgeConfig.GET_STD_ITEM_LIST + "?id=" + id;
        Type type = new TypeToken<BaseInputEntity<List<TreelistEntitry>>>() {
        }.getType();
        return (BaseInputEntity<List<TreelistEntitry>>) getRequestHelper().getRequest(url, type);
    }

    public BaseInputEntity<List<FielByteStremEntity>> GetPDFbyteStream(String fileid) {
        String url = KnowledgeConfig.GETBYTESTREAMBYID;
        Type type = new TypeToken<BaseInputEntity<List<FielByteStremEntity>>>() {
        }.getType();
        // Unlike the other calls, the id is not put in the URL but passed to getRequest as a
        // separate argument in the form id=<fileid>.
        return (BaseInputEntity<List<FielByteStremEntity>>) getRequestHelper().getRequest(url, "id=" + fileid, type);
    }


}
