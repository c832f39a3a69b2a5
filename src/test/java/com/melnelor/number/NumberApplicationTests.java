/*
 * Posts JSON to the two controllers, reads the answers with JSONPath and checks row counts
 * straight in the database. Helpers save a counter, group or rule and return its new id, so each
 * test builds its data first and then asserts on lookups, lists, searches and removals. Refused
 * saves are read through refusal, which expects the request to throw. ruleImport calls
 * NumberRuleService directly to save rules that name no group.
 */
package com.melnelor.number;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.jayway.jsonpath.JsonPath;
import com.melnelor.api.number.NumberAttribute;
import com.melnelor.api.number.attributes.CounterAttribute;
import com.melnelor.api.number.dto.NumberRuleDTO;
import com.melnelor.api.number.remote.CounterRuleRemoteService;
import com.melnelor.api.number.remote.NumberRuleRemoteService;
import com.melnelor.number.services.NumberRuleService;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

/**
 * Drives the service as a client would: over HTTP, and through the remote-service beans for the
 * calls that have no HTTP mapping. Each test starts on empty tables of an in-memory database.
 */
@SpringBootTest(properties = "spring.datasource.url=jdbc:h2:mem:number")
@AutoConfigureMockMvc
class NumberApplicationTests {

    @Autowired
    private MockMvc mvc;

    @Autowired
    private ObjectMapper mapper;

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private CounterRuleRemoteService counterRules;

    @Autowired
    private NumberRuleRemoteService numberRules;

    @Autowired
    private NumberRuleService numberRuleService;

    /**
     * The Spring context, and with it the in-memory database, is cached and shared by every test
     * of the class, so without this clearing one test's rows would change the totals, orders and
     * duplicate checks of the next.
     */
    @BeforeEach
    void emptyTables() {
        jdbc.execute("delete from DC_NUMBER_RULE");
        jdbc.execute("delete from DC_NUMBER_RULE_GROUP");
        jdbc.execute("delete from DC_COUNTER_RULE");
    }

    private String call(MockHttpServletRequestBuilder request) throws Exception {
        // Fails unless the answer is 200, and decodes the body as UTF-8 so non-ASCII names and
        // messages survive.
        return mvc.perform(request).andExpect(status().isOk()).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
    }

    private String get(String url) throws Exception {
        return call(MockMvcRequestBuilders.get(url));
    }

    private String post(String url, Object body) throws Exception {
        // Keys missing from a Map.of body reach the service as null fields.
        return call(MockMvcRequestBuilders.post(url).contentType(MediaType.APPLICATION_JSON).content(mapper.writeValueAsString(body)));
    }

    private static <T> T read(String json, String path) {
        // The return type is inferred from the caller: numbers come back as Integer and wildcard
        // paths as lists, so a mismatched target fails with a cast error.
        return JsonPath.read(json, path);
    }

    /** The message of the error that a save ends in. */
    private String refusal(String url, Object body) {
        // A refused save surfaces as a thrown exception, not an error response; MockMvc rethrows
        // it wrapped, so the service's message is read from the cause.
        return assertThrows(Exception.class, () -> post(url, body)).getCause().getMessage();
    }

    private String counter(String code, String name) throws Exception {
        return read(post("/counterRule/saveCounterRule", Map.of("code", code, "name", name)), "$.id");
    }

    private String group(String name, int sortNo) throws Exception {
        return read(post("/numberRule/saveNumberRuleGroup", Map.of("name", name, "sortNo", sortNo)), "$.id");
    }

    private String rule(String name, String rule, int sortNo, String groupId) throws Exception {
        return read(post("/numberRule/saveNumberRule", Map.of("name", name, "rule", rule, "sortNo", sortNo, "ruleGroupId", groupId)), "$.id");
    }

    private int ruleCount() {
        // Counts in the table itself, so no service filtering or paging affects it.
        return jdbc.queryForObject("select count(*) from DC_NUMBER_RULE", Integer.class);
    }

    @Test
    void counterRuleLookups() throws Exception {
        String id = counter("C1", "N1");
        counter("C2", "N2");
        assertEquals("N1", read(get("/counterRule/getCounterRuleById?counterRuleId=" + id), "$.name"));
        assertEquals(id, read(get("/counterRule/getCounterRuleByCode?counterRuleCode=C1"), "$.id"));
        assertEquals("C1", read(get("/counterRule/getCounterRuleByName?counterRuleName=N1"), "$.code"));
        // A lookup that finds nothing answers 200 with an empty body.
        assertEquals("", get("/counterRule/getCounterRuleByName?counterRuleName=none"));
    }

    @Test
    void counterRuleSaveAndUpdateUnderItsOwnName() throws Exception {
        // The padded name is stored trimmed, and the numeric fields given on creation come back in
        // the answer.
        String saved = post("/counterRule/saveCounterRule", Map.of("code", "C1", "name", " N1 ", "initialValue", 5, "stepLength", 2));
        String id = read(saved, "$.id");
        assertEquals("N1", read(saved, "$.name"));
        assertEquals(5, (int) read(saved, "$.initialValue"));
        // Sending the id with the same code and name updates in place without tripping the
        // duplicate checks, and a total of one shows nothing was inserted.
        post("/counterRule/saveCounterRule", Map.of("id", id, "code", "C1", "name", "N1", "nick", "K"));
        String stored = get("/counterRule/getCounterRuleById?counterRuleId=" + id);
        assertEquals("K", read(stored, "$.nick"));
        assertEquals(1, (int) read(post("/counterRule/searchCounterRule", Map.of()), "$.total"));
    }

    @Test
    void counterRuleRefusals() throws Exception {
        counter("C1", "N1");
        // A blank name and a missing code share one message; a name already used and a code
        // already used each have their own.
        assertEquals("计数器规则名称或编码为空！", refusal("/counterRule/saveCounterRule", Map.of("code", "C2", "name", " ")));
        assertEquals("计数器规则名称或编码为空！", refusal("/counterRule/saveCounterRule", Map.of("name", "N2")));
        assertEquals("计数器规则名称重复！", refusal("/counterRule/saveCounterRule", Map.of("code", "C2", "name", "N1")));
        assertEquals("计数器规则编码重复！", refusal("/counterRule/saveCounterRule", Map.of("code", "C1", "name", "N2")));
    }

    @Test
    void counterRulesRemovedByIds() throws Exception {
        String gone = counter("C1", "N1");
        String kept = counter("C2", "N2");
        // Here the ids go as a JSON array in the body, unlike the number-rule removal, which takes
        // them in the query string.
        post("/counterRule/removeCounterRuleByIds", List.of(gone));
        assertEquals("", get("/counterRule/getCounterRuleById?counterRuleId=" + gone));
        assertEquals(List.of(kept), read(post("/counterRule/searchCounterRule", Map.of()), "$.rows[*].id"));
    }

    @Test
    void counterRulesListedByIdsAndCodes() throws Exception {
        String one = counter("C1", "N1");
        String two = counter("C2", "N2");
        counter("C3", "N3");
        // Ids go as one comma-separated parameter; only the members of the answer are checked, not
        // their order.
        List<String> names = read(get("/counterRule/listCounterRuleByIds?counterRuleIds=" + one + "," + two), "$[*].name");
        assertEquals(Set.of("N1", "N2"), Set.copyOf(names));
        // An unknown code such as C9 is skipped without error.
        assertEquals(List.of("N3"), read(get("/counterRule/listCounterRuleByCodes?counterRuleCodes=C3,C9"), "$[*].name"));
    }

    @Test
    void counterRulesSearchedAndPaged() throws Exception {
        List<String> ids = new ArrayList<>(List.of(counter("A1", "A1"), counter("B1", "B1"), counter("A2", "A2")));
        // With no keyword the search returns all rows by id descending, which the reversed list
        // reproduces.
        ids.sort(Comparator.reverseOrder());
        assertEquals(ids, read(post("/counterRule/searchCounterRule", Map.of()), "$.rows[*].id"));
        // Keyword A matches A1 and A2 but not B1; page 2 of size 1 holds one row while total still
        // counts both matches.
        String page = post("/counterRule/searchCounterRule", Map.of("keyword", "A", "page", 2, "pageSize", 1));
        assertEquals(2, (int) read(page, "$.total"));
        assertEquals(1, (int) read(page, "$.rows.length()"));
    }

    @Test
    void codeOfCounterAttribute() {
        CounterAttribute counter = new CounterAttribute();
        counter.setCode("FW");
        NumberAttribute year = new NumberAttribute();
        year.setType("Year");
        // Only a CounterAttribute yields a code; a plain attribute such as Year yields null.
        assertEquals("FW", counterRules.getCodeByAttributes(counter));
        assertNull(counterRules.getCodeByAttributes(year));
    }

    @Test
    void numberRuleLookups() throws Exception {
        String id = rule("R1", "{Year}", 1, group("G", 1));
        assertEquals("R1", read(get("/numberRule/getNumberRuleById?numberRuleId=" + id), "$.name"));
        assertEquals(id, read(get("/numberRule/getNumberRuleByName?numberRuleName=R1"), "$.id"));
        assertEquals("", get("/numberRule/getNumberRuleByName?numberRuleName=none"));
    }

    @Test
    void numberRuleWithAttributes() throws Exception {
        String id = rule("R1", "{Year}-{Counter:FW}", 1, group("G", 1));
        // A plain attribute serialises only its type, a counter also its code, in rule order.
        assertEquals(List.of(Map.of("type", "Year"), Map.of("type", "Counter", "code", "FW")),
                read(get("/numberRule/getNumberRuleByIdWithAttributes?numberRuleId=" + id), "$.attributes"));
    }

    @Test
    void numberRuleSaveAndRefusals() throws Exception {
        String groupId = group("G", 1);
        String saved = post("/numberRule/saveNumberRule", Map.of("name", " R1 ", "rule", "{Year}", "ruleGroupId", groupId));
        // A save without sortNo is given 999.
        assertEquals("R1", read(get("/numberRule/getNumberRuleById?numberRuleId=" + read(saved, "$.id")), "$.name"));
        assertEquals(999, (int) read(saved, "$.sortNo"));
        // A save naming neither rule string nor group, and one with only a group, get the same
        // message.
        assertEquals("文号规则信息缺失！", refusal("/numberRule/saveNumberRule", Map.of("name", "R2")));
        assertEquals("文号规则信息缺失！", refusal("/numberRule/saveNumberRule", Map.of("ruleGroupId", groupId)));
    }

    @Test
    void numberRulesRemovedByIdsAndByGroup() throws Exception {
        String groupId = group("G", 1);
        String first = rule("R1", "a", 1, groupId);
        rule("R2", "b", 2, groupId);
        String other = rule("R3", "c", 3, group("H", 2));
        // Posted with an empty JSON object, since the ids travel in the query string.
        post("/numberRule/removeNumberRuleByIds?numberRuleIds=" + first, Map.of());
        assertEquals("", get("/numberRule/getNumberRuleById?numberRuleId=" + first));
        assertEquals(2, ruleCount());
        get("/numberRule/removeNumberRuleByGroupId?numberRuleGroupId=" + groupId);
        // After G's rules are removed by group, only the rule of H remains.
        assertEquals(List.of(other), read(post("/numberRule/searchNumberRule", Map.of()), "$.rows[*].id"));
    }

    @Test
    void numberRulesListedInSortOrder() throws Exception {
        String groupId = group("G", 1);
        String last = rule("R1", "a", 2, groupId);
        String first = rule("R2", "b", 1, groupId);
        rule("R3", "c", 0, group("H", 2));
        // Rules come back by ascending sortNo, not in the order the ids were asked for; R3, though
        // numbered lower, belongs to H and stays out of G's list.
        assertEquals(List.of("R2", "R1"), read(post("/numberRule/listNumberRuleByIds?numberRuleIds=" + last + "," + first, Map.of()), "$[*].name"));
        assertEquals(List.of("R2", "R1"), read(get("/numberRule/listNumberRuleByGroupId?numberRuleGroupId=" + groupId), "$[*].name"));
    }

    @Test
    void numberRulesSearchedByRuleOrGroupName() throws Exception {
        String north = group("North", 1);
        String south = group("South", 2);
        rule("n1", "a", 1, north);
        rule("n2", "b", 2, north);
        rule("North-ish", "c", 3, south);
        rule("s2", "d", 4, south);
        // North matches n1 and n2 through their group's name and North-ish through its own, so
        // total is 3, and the third match alone fills page 2 of size 2.
        String page = post("/numberRule/searchNumberRule", Map.of("keyword", "North", "page", 2, "pageSize", 2));
        assertEquals(3, (int) read(page, "$.total"));
        assertEquals(List.of("North-ish"), read(page, "$.rows[*].name"));
        assertEquals(List.of("South"), read(page, "$.rows[*].ruleGroupName"));
    }

    @Test
    void groupsSavedFoundAndSearched() throws Exception {
        String later = group("G1", 2);
        group("G2", 1);
        assertEquals("G1", read(get("/numberRule/getNumberRuleGroupById?groupId=" + later), "$.name"));
        // Groups are listed by ascending sortNo, so G2 with 1 precedes G1 with 2.
        assertEquals(List.of("G2", "G1"), read(post("/numberRule/searchNumberRuleGroup", Map.of()), "$.rows[*].name"));
        assertEquals(List.of("G1"), read(post("/numberRule/searchNumberRuleGroup", Map.of("keyword", "1")), "$.rows[*].name"));
        assertEquals("文号组名称为空！", refusal("/numberRule/saveNumberRuleGroup", Map.of("name", " ")));
    }

    @Test
    void groupsRemovedWithTheirRules() throws Exception {
        String gone = group("G1", 1);
        String kept = rule("R2", "b", 2, group("G2", 2));
        rule("R1", "a", 1, gone);
        // The removal answers a result whose success flag is true, and takes G1's rule with it
        // while G2's rule stays.
        assertEquals(true, read(post("/numberRule/removeNumberRuleGroupByIds", List.of(gone)), "$.success"));
        assertEquals("", get("/numberRule/getNumberRuleGroupById?groupId=" + gone));
        assertEquals(List.of(kept), read(post("/numberRule/searchNumberRule", Map.of()), "$.rows[*].id"));
    }

    @Test
    void groupPathsNameEachGroupWithRulesOnce() throws Exception {
        String first = group("G1", 1);
        rule("R1", "a", 1, first);
        rule("R2", "b", 2, first);
        rule("R3", "c", 3, group("G2", 2));
        group("Empty", 3);
        // Two rules in G1 still name G1 once, and Empty, holding no rules, is left out.
        List<String> paths = read(get("/numberRule/getGroupPaths"), "$");
        assertEquals(2, paths.size());
        assertEquals(Set.of("G1", "G2"), Set.copyOf(paths));
    }

    @Test
    void firstGroup() throws Exception {
        assertNull(numberRules.getFirstNumberGroup());
        String id = group("G", 1);
        assertEquals(id, numberRules.getFirstNumberGroup().getId());
    }

    @Test
    void attributesOfRuleString() {
        List<NumberAttribute> attributes = numberRules.getAttributesByRuleStr("〔{Year}〕{Counter:FW}号");
        // Variables come back in the order they appear, the counter parsed into a CounterAttribute
        // with code FW, and the literal text around them is ignored.
        assertEquals(List.of("Year", "Counter"), attributes.stream().map(NumberAttribute::getType).toList());
        assertEquals("FW", ((CounterAttribute) attributes.get(1)).getCode());
        // Text without braces, a blank string and null all give an empty list.
        assertTrue(numberRules.getAttributesByRuleStr("文号").isEmpty());
        assertTrue(numberRules.getAttributesByRuleStr(" ").isEmpty());
        assertTrue(numberRules.getAttributesByRuleStr(null).isEmpty());
    }

    @Test
    void ruleImport() throws Exception {
        counter("EX", "Existing");
        counter("X1", "CX");
        NumberRuleDTO fresh = new NumberRuleDTO();
        fresh.setName("Imp");
        fresh.setRule("{Counter:FW}{Counter:EX}{Counter:CX}");
        // Saved with no group or sort number: the service creates a group for the first save and
        // the second reuses it, leaving one group.
        String firstGroup = numberRuleService.saveNumberRuleDTO(fresh).getRuleGroupId();
        NumberRuleDTO second = new NumberRuleDTO();
        second.setName("Imp2");
        second.setRule("{Year}");
        assertEquals(firstGroup, numberRuleService.saveNumberRuleDTO(second).getRuleGroupId());
        assertEquals(1, (int) read(post("/numberRule/searchNumberRuleGroup", Map.of()), "$.total"));
        // No counter had code FW, so the save created one with name and nick FW, initial value 0
        // and step 1.
        String made = get("/counterRule/getCounterRuleByCode?counterRuleCode=FW");
        assertEquals(List.of("FW", "FW", 0, 1), List.of(read(made, "$.name"), read(made, "$.nick"), read(made, "$.initialValue"), read(made, "$.stepLength")));
        // No counter had code CX, but counter X1 already held the name CX, so the created
        // counter's name is CX, an underscore and 36 hex digits and dashes.
        assertTrue(((String) read(get("/counterRule/getCounterRuleByCode?counterRuleCode=CX"), "$.name")).matches("CX_[-0-9a-f]{36}"));
        assertEquals(4, (int) read(post("/counterRule/searchCounterRule", Map.of()), "$.total"));

        String knownGroup = group("G2", 2);
        String known = rule("Known", "{Year}", 1, knownGroup);
        NumberRuleDTO changed = new NumberRuleDTO();
        changed.setName("Known");
        changed.setRule("{Month}");
        // A rule named Known exists with a different rule string, so a suffixed copy is saved in
        // the existing rule's group.
        NumberRuleDTO copy = numberRuleService.saveNumberRuleDTO(changed);
        assertTrue(copy.getName().matches("Known_[-0-9a-f]{36}"));
        assertEquals(knownGroup, copy.getRuleGroupId());

        NumberRuleDTO same = new NumberRuleDTO();
        same.setName("Known");
        same.setRule("{Year}");
        // Same name and same rule string return the existing rule's id without inserting, leaving
        // Imp, Imp2, Known and its copy.
        assertEquals(known, numberRuleService.saveNumberRuleDTO(same).getId());
        assertEquals(4, ruleCount());
    }

    @Test
    void apiDocumentationListsBothControllers() throws Exception {
        // Collects the tags of every operation in the generated OpenAPI document, which must give
        // exactly two, one per controller.
        List<String> tags = read(get("/v3/api-docs"), "$.paths.*.*.tags[*]");
        assertEquals(Set.of("组件-计数器", "组件-文号"), Set.copyOf(tags));
    }
}
