/*
 * Adds a card in two steps: the obtainer yields an AbstractCard, then the card manager stores it
 * and yields a Card. Clearing goes straight to the card manager. Both helpers come from the
 * injected factories through kotlin Lazy. Each factory therefore runs at most once per manager,
 * and only when its helper is first needed.
 */
package com.elnono.tenants.tenantname.managers;

import com.dorvono.peppersdk.model.cards.Card;

import app.card.model.AbstractCard;
import payment.card.obtainer.CardObtainer;
import payment.card.obtainer.CardObtainerFactory;
import app.payment.cards.CardManager;
import app.payment.cards.CardManagerFactory;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Forwards payment method related operation requests to corresponding processors.*/
public final class PaymentMethodManager {
    /**
     * The initializers read factory fields that the constructor assigns after these initializers
     * run. This works because getValue is first called from methods, after construction.
     */
    public final Lazy obtainerLazy = LazyKt.lazy(new ObtainerInitializer());
    public final Lazy processorLazy = LazyKt.lazy(new ProcessorInitializer());
    public final CardObtainerFactory obtainerFactory;
    public final CardManagerFactory processorFactory;

    public final Single<Card> obtainCard() {
        // When the obtainer finishes without a card, flatMapSingle gives NoSuchElementException,
        // which CancelErrorMapper turns into CanceledError; other errors pass through.
        Single<Card> card = this.getObtainer().obtainCard().flatMapSingle(new Function<AbstractCard, SingleSource<? extends Card>>() {
            @Override
            public final SingleSource<? extends Card> apply(AbstractCard it) {
                return getProcessor().addCard(it);
            }
        }).onErrorResumeNext(CancelErrorMapper.INSTANCE);
        return card;
    }

    public final Completable clearPaymentMethod() {
        return getProcessor().removeSavedCard();
    }

    public final CardObtainer getObtainer() {
        Lazy pm = this.obtainerLazy;
        return (CardObtainer) pm.getValue();
    }

    public final CardManager getProcessor() {
        Lazy pm = this.processorLazy;
        return (CardManager) pm.getValue();
    }

    public PaymentMethodManager(CardObtainerFactory obtainerFactory, CardManagerFactory processorFactory) {
        this.obtainerFactory = obtainerFactory;
        this.processorFactory = processorFactory;
    }

    /**
     * Lets callers of obtainCard tell a run that produced no card apart from other failures.
     */
    public final static class CanceledError extends RuntimeException {
    }

    private final class ObtainerInitializer extends Lambda<CardObtainer> implements Function0<CardObtainer> {
        @Override
        public final CardObtainer invoke() {
            return obtainerFactory.createObtainer();
        }
        ObtainerInitializer() {
            super(0);
        }
    }

    private final class ProcessorInitializer extends Lambda<CardManager> implements Function0<CardManager> {
        @Override
        public final CardManager invoke() {
            return processorFactory.createCardManager();
        }

        ProcessorInitializer() {
            super(0);
        }
    }
}
