/*
 * Serves number rules and their groups over HTTP under the numberRule path and fulfils
 * NumberRuleRemoteService. Each handler hands its argument to the injected NumberRuleService and
 * returns its result, so rule handling, group membership and searching all happen in the service.
 * Rule handlers come first, then group handlers, then two methods with no mapping annotation that
 * serve the remote contract. Group removal is the only handler that adds anything of its own: it
 * wraps the service call in a success Result.
 */
package com.melnelor.number.controller;

import com.melnelor.api.number.NumberAttribute;
import com.melnelor.api.number.dto.NumberRuleDTO;
import com.melnelor.api.number.dto.NumberRuleGroupDTO;
import com.melnelor.api.number.remote.NumberRuleRemoteService;
import com.melnelor.common.db.criteria.QueryFilter;
import com.melnelor.common.db.criteria.QueryResult;
import com.melnelor.common.util.data.Result;
import com.melnelor.number.services.NumberRuleService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 文号提供者
 */
@Tag(name = "组件-文号")
@RestController
@RequestMapping("numberRule")
public class NumberRuleController implements NumberRuleRemoteService {
    /**
     * Required injection: Spring will not build this controller without a NumberRuleService bean.
     */
    @Autowired
    private NumberRuleService numberRuleService;

    @GetMapping("getNumberRuleById")
    @Operation(summary = "获取文号规则")
    @Override
    public NumberRuleDTO getNumberRuleById(@Parameter(name = "numberRuleId", description = "文号规则ID", required = true) @RequestParam("numberRuleId") String numberRuleId) {
        return numberRuleService.getNumberRuleById(numberRuleId);
    }

    /**
     * Binds the same id parameter as getNumberRuleById but calls a different service method. Any
     * difference in the returned DTO comes from the service, not from this controller.
     */
    @GetMapping("getNumberRuleByIdWithAttributes")
    @Operation(summary = "获取文号规则")
    @Override
    public NumberRuleDTO getNumberRuleByIdWithAttributes(@Parameter(name = "numberRuleId", description = "文号规则ID", required = true) @RequestParam("numberRuleId") String numberRuleId) {
        return numberRuleService.getNumberRuleByIdWithAttributes(numberRuleId);
    }

    @GetMapping("getNumberRuleByName")
    @Operation(summary = "获取文号规则")
    @Override
    public NumberRuleDTO getNumberRuleByName(@Parameter(name = "numberRuleName", description = "文号规则名称", required = true) @RequestParam("numberRuleName") String numberRuleName) {
        return numberRuleService.getNumberRuleByName(numberRuleName);
    }

    @PostMapping("saveNumberRule")
    @Operation(summary = "保存文号规则")
    @Override
    public NumberRuleDTO saveNumberRule(@Parameter(description = "文号规则实体",required = true) @RequestBody NumberRuleDTO numberRule) {
        return numberRuleService.saveNumberRule(numberRule);
    }

    /**
     * Although the mapping is POST, the ids are bound from the numberRuleIds query parameter,
     * repeated or comma-separated as in numberRuleIds=a,b. Group removal instead reads its ids
     * from the body.
     */
    @PostMapping("removeNumberRuleByIds")
    @Operation(summary = "批量删除文号规则")
    @Override
    public void removeNumberRuleByIds(@Parameter(name = "numberRuleIds", description = "文号规则id数组",required = true) @RequestParam("numberRuleIds") String[] numberRuleIds) {
        numberRuleService.removeNumberRuleByIds(numberRuleIds);
    }

    /**
     * Removes rules through a GET request carrying numberRuleGroupId; the service decides which
     * rules belong to that group.
     */
    @GetMapping("removeNumberRuleByGroupId")
    @Operation(summary = "批量删除文号规则通过文号规则组")
    @Override
    public void removeNumberRuleByGroupId(@Parameter(name="numberRuleGroupId",description ="文号组id",required = true) @RequestParam("numberRuleGroupId") String numberRuleGroupId){
        numberRuleService.removeNumberRuleByGroupId(numberRuleGroupId);
    }

    /**
     * This POST binds its ids from the query string, as removeNumberRuleByIds does, so a JSON body
     * sent with the request is not read.
     */
    @PostMapping("listNumberRuleByIds")
    @Operation(summary = "获取批量文号规则")
    @Override
    public List<NumberRuleDTO> listNumberRuleByIds(@Parameter(name = "numberRuleIds", description = "文号组ID数组",required = true) @RequestParam("numberRuleIds") String[] numberRuleIds) {
        return numberRuleService.listNumberRuleDTOByIds(numberRuleIds);
    }

    @GetMapping("listNumberRuleByGroupId")
    @Operation(summary = "获取批量文号规则通过组id")
    @Override
    public List<NumberRuleDTO> listNumberRuleByGroupId(@Parameter(name = "numberRuleGroupId", description = "文号组ID",required = true) @RequestParam("numberRuleGroupId") String numberRuleGroupId) {
        return numberRuleService.listNumberRuleDTOByGroupId(numberRuleGroupId);
    }

    /**
     * Takes a QueryFilter as the JSON body and returns the service's QueryResult as is;
     * searchNumberRuleGroup does the same for groups.
     */
    @PostMapping("searchNumberRule")
    @Operation(summary = "根据条件筛选文号规则")
    @Override
    public QueryResult<NumberRuleDTO> searchNumberRule(@Parameter(description = "筛选条件",required = true) @RequestBody QueryFilter filter) {
        return numberRuleService.searchNumberRule(filter);
    }

    @PostMapping("searchNumberRuleGroup")
    @Operation(summary = "获取文号组")
    @Override
    public QueryResult<NumberRuleGroupDTO> searchNumberRuleGroup(@RequestBody QueryFilter filter) {
        return numberRuleService.searchNumberRuleGroup(filter);
    }

    @GetMapping("getNumberRuleGroupById")
    @Operation(summary = "根据Id获取文号组")
    @Override
    public NumberRuleGroupDTO getNumberRuleGroupById(@Parameter(name = "groupId", description = "文号组ID",required = true) @RequestParam("groupId") String groupId) {
        return numberRuleService.getNumberRuleGroupDTOById(groupId);
    }

    @PostMapping("saveNumberRuleGroup")
    @Operation(summary = "保存文号组")
    @Override
    public NumberRuleGroupDTO saveNumberRuleGroup(@Parameter(description = "文号组实体", required = true) @RequestBody NumberRuleGroupDTO numberRuleGroup) {
        return numberRuleService.saveNumberRuleGroup(numberRuleGroup);
    }

    /**
     * Group deletion reads its ids from the JSON body, e.g. ["g1","g2"].
     */
    @PostMapping("removeNumberRuleGroupByIds")
    @Operation(summary = "批量删除文号组")
    @Override
    public Result removeNumberRuleGroupByIds(@Parameter(name = "groupIds", description = "文号组Id数组",required = true) @RequestBody String[] groupIds) {
        numberRuleService.removeNumberRuleGroupByIds(groupIds);
        // Success is returned only after the service call finishes; if that call throws, the
        // exception propagates and no Result is built here.
        return Result.success();
    }

    /**
     * Takes no input and returns the service's list of group path strings unchanged.
     */
    @GetMapping("getGroupPaths")
    @Operation(summary = "获取所有分组")
    @Override
    public List<String> getGroupPaths() {
        return numberRuleService.getGroupPaths();
    }

    /**
     * This method and getAttributesByRuleStr have no mapping annotation here; they only fulfil the
     * remote interface by delegating to the service.
     */
    @Override
    public NumberRuleGroupDTO  getFirstNumberGroup() {
        return numberRuleService.getFirstNumberGroupDTO();
    }

    /**
     * The rule string goes to the service unaltered, and the attribute list the service derives
     * from it is returned as is.
     */
    @Override
    public List<NumberAttribute> getAttributesByRuleStr(String rule) {
        return numberRuleService.getAttributesByRuleStr(rule);
    }
}
