/*
 * Scans this package and below for components; main hands the arguments to SpringApplication.run,
 * which builds the context and starts serving.
 */
package com.melnelor.number;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Starts the counter-rule and number-rule service.
 */
@SpringBootApplication
public class NumberApplication {

    public static void main(String[] args) {
        SpringApplication.run(NumberApplication.class, args);
    }
}
