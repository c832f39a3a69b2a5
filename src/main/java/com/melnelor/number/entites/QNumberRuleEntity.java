package com.melnelor.number.entites;

import com.querydsl.core.annotations.Generated;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QNumberRuleEntity is a Querydsl query type for NumberRuleEntity
 */
@Generated("com.querydsl.codegen.DefaultEntitySerializer")
public class QNumberRuleEntity extends EntityPathBase<NumberRuleEntity> {

    private static final long serialVersionUID = -1110859908L;

    public static final QNumberRuleEntity numberRuleEntity = new QNumberRuleEntity("numberRuleEntity");

    public final StringPath id = createString("id");

    public final StringPath name = createString("name");

    public final StringPath rule = createString("rule");

    public final StringPath ruleGroupId = createString("ruleGroupId");

    public final NumberPath<Integer> sortNo = createNumber("sortNo", Integer.class);

    public QNumberRuleEntity(String variable) {
        super(NumberRuleEntity.class, PathMetadataFactory.forVariable(variable));
    }

    public QNumberRuleEntity(Path<? extends NumberRuleEntity> path) {
        super(path.getType(), path.getMetadata());
    }

    public QNumberRuleEntity(PathMetadata metadata) {
        super(NumberRuleEntity.class, metadata);
    }

}
