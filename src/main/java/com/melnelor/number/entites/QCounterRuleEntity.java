package com.melnelor.number.entites;

import com.querydsl.core.annotations.Generated;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QCounterRuleEntity is a Querydsl query type for CounterRuleEntity
 */
@Generated("com.querydsl.codegen.DefaultEntitySerializer")
public class QCounterRuleEntity extends EntityPathBase<CounterRuleEntity> {

    private static final long serialVersionUID = -801614265L;

    public static final QCounterRuleEntity counterRuleEntity = new QCounterRuleEntity("counterRuleEntity");

    public final StringPath code = createString("code");

    public final StringPath id = createString("id");

    public final NumberPath<Integer> initialValue = createNumber("initialValue", Integer.class);

    public final StringPath name = createString("name");

    public final StringPath nick = createString("nick");

    public final NumberPath<Integer> stepLength = createNumber("stepLength", Integer.class);

    public QCounterRuleEntity(String variable) {
        super(CounterRuleEntity.class, PathMetadataFactory.forVariable(variable));
    }

    public QCounterRuleEntity(Path<? extends CounterRuleEntity> path) {
        super(path.getType(), path.getMetadata());
    }

    public QCounterRuleEntity(PathMetadata metadata) {
        super(CounterRuleEntity.class, metadata);
    }

}
