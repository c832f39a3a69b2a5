/*
 * Exposes counter-rule operations over HTTP under the counterRule path and fulfils
 * CounterRuleRemoteService, so one class serves both HTTP and remote callers. Every handler passes
 * its argument unchanged to the injected CounterRuleService and returns that service's result as
 * is. Lookup, persistence, deletion and search logic therefore all live in the service. The
 * controller only fixes the URL, the HTTP verb and how each argument is bound, as a query
 * parameter or a JSON body.
 */
package com.melnelor.number.controller;

import com.melnelor.api.number.NumberAttribute;
import com.melnelor.api.number.dto.CounterRuleDTO;
import com.melnelor.api.number.remote.CounterRuleRemoteService;
import com.melnelor.common.db.criteria.QueryFilter;
import com.melnelor.common.db.criteria.QueryResult;
import com.melnelor.number.services.CounterRuleService;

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
 * 计数器规则消息提供者
 */
@Tag(name = "组件-计数器")
@RestController
@RequestMapping("counterRule")
public class CounterRuleController implements CounterRuleRemoteService {
    /**
     * Required injection: Spring will not create this controller unless a CounterRuleService bean
     * exists, so handlers never see this field null.
     */
    @Autowired
    private CounterRuleService counterRuleService;

    /**
     * The id, code and name lookups differ only in the query parameter they bind and the service
     * method they call. Each parameter is required, so Spring rejects a request that omits it
     * before the service is reached.
     */
    @GetMapping("getCounterRuleById")
    @Override
    @Operation(summary = "根据Id获取计数器规则")
    public CounterRuleDTO getCounterRuleById(@Parameter(name = "counterRuleId", description = "计数器规则ID", required = true) @RequestParam("counterRuleId") String counterRuleId) {
        return counterRuleService.getCounterRuleDTOById(counterRuleId);
    }

    @GetMapping("getCounterRuleByCode")
    @Override
    @Operation(summary = "根据编码获取计数器规则")
    public CounterRuleDTO getCounterRuleByCode(@Parameter(name = "counterRuleCode", description = "计数器规则编码", required = true) @RequestParam("counterRuleCode") String counterRuleCode) {
        return counterRuleService.getCounterRuleDTOByCode(counterRuleCode);
    }

    @GetMapping("getCounterRuleByName")
    @Override
    @Operation(summary = "根据名称获取计数器规则")
    public CounterRuleDTO getCounterRuleByName(@Parameter(name = "counterRuleName", description = "计数器规则名称", required = true) @RequestParam("counterRuleName") String counterRuleName) {
        return counterRuleService.getCounterRuleDTOByName(counterRuleName);
    }

    /**
     * The rule is read from the JSON body, and the DTO the service returns is passed back
     * unchanged.
     */
    @PostMapping("saveCounterRule")
    @Override
    @Operation(summary = "保存计数器规则")
    public CounterRuleDTO saveCounterRule(@Parameter(name = "counterRuleId", description = "计数器规则实例", required = true) @RequestBody CounterRuleDTO counterRule) {
        return counterRuleService.saveCounterRule(counterRule);
    }

    /**
     * Deletion takes the id array as a JSON body, e.g. ["a","b"], whereas the list lookups below
     * take ids as a query parameter.
     */
    @PostMapping("removeCounterRuleByIds")
    @Override
    @Operation(summary = "批量删除计数器规则")
    public void removeCounterRuleByIds(@Parameter(description = "计数器规则id数组", required = true) @RequestBody String[] counterRuleIds) {
        counterRuleService.removeCounterRuleByIds(counterRuleIds);
    }

    /**
     * Spring builds the array from repeated counterRuleIds parameters or from one comma-separated
     * value, so counterRuleIds=a,b yields {a, b}.
     */
    @GetMapping("listCounterRuleByIds")
    @Override
    @Operation(summary = "批量查询计数器规则")
    public List<CounterRuleDTO> listCounterRuleByIds(@Parameter(name = "counterRuleIds", description = "计数器规则id数组", required = true) @RequestParam("counterRuleIds") String[] counterRuleIds) {
        return counterRuleService.listCounterRuleDTOByIds(counterRuleIds);
    }

    @GetMapping("listCounterRuleByCodes")
    @Override
    @Operation(summary = "批量查询计数器规则")
    public List<CounterRuleDTO> listCounterRuleByCodes(@Parameter(name = "counterRuleCodes", description = "计数器规则编码数组", required = true) @RequestParam("counterRuleCodes") String[] counterRuleCodes) {
        return counterRuleService.listCounterRuleDTOByCodes(counterRuleCodes);

    }

    @PostMapping("searchCounterRule")
    @Override
    @Operation(summary = "根据过滤条件查找计数器规则")
    public QueryResult<CounterRuleDTO>searchCounterRule(@RequestBody QueryFilter filter){
        return counterRuleService.searchCounterRule(filter);
    }

    /**
     * Unlike the other methods, this one has no mapping annotation in this class; it forwards the
     * attribute object straight to the service.
     */
    @Override
    public String getCodeByAttributes(NumberAttribute attr) {
        return counterRuleService.getCodeByAttributes(attr);
    }
}
