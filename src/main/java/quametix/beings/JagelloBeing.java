package quametix.beings;

import java.util.List;

import quametix.bi.Being;
import quametix.bi.BeingInterface;
import quametix.bi.BeingParams;
import quametix.bi.Event;
import quametix.bi.EventKind;
import quametix.bi.PointInfo;
import quametix.bi.UserGameInfo;
import quametix.util.Util;

public class JagelloBeing implements Being
{
    /**
     * Returned by getOwnerName.
     */
    static final String boss = "Oleg Petrenko";
    static Object bossHandle = null; 
    // Мax of counts of this kind in the Quametix
    static int maxCount = 1666;
    /**
     * Shared by all instances; raised on BEING_BORN and lowered on BEING_DEAD, and reset in
     * reinit.
     */
    static int currentCount = 0;
    
    static final float M0 = 11f;
    static final float  S0 = 1f;
    static final float E_min = 3f;
    static final float E_min2 = 4f;
    /**
     * A birth needs energy above this share of M; with M = 11 that is more than 6.6.
     */
    static final float E_born = 0.6f; // доля M; при меньш.энерг не делим 
    /**
     * Used as a probability against Util.frnd(), so the action is taken about 99% of the time.
     */
    static final float E_attack = 99f/100f;
     
    Integer id; // this being identifier
    private float M; //init for our being
    private float S; //init for our being
    private float E_eat; // limit of our eaten Energy = f(M)
     
    Integer[] others; // beings in our cell

    private float[] enters = new float[6]; // 0-1 входных сигналов
    
    // for evd dinamics - gens+probability parameters
    GenomeNeurons genome;
     
     public JagelloBeing()
     {
         for(int i = 0; i < 6; i++)
             enters[i] = 0; // важ-ть сигнала 
         genome = new GenomeNeurons();
     }
     
     public synchronized Event makeTurn(BeingInterface bi)
     {
         // спр-м  что делать по ситуации
         Event ev = null;
         int k_comb = 0; // number combination 
         PointInfo pinf = bi.getPointInfo(this); // my koordinate inform
         
         // inform input signal from our koord-inform
         float E = bi.getEnergy(this);//   Х1=1/(1+е(ex1)) усиленного e   
         // Sigmoid maps energy into (0,1); at E = 0 the signal is 0.5, and the low-energy check
         // later compares it with 0.6.
         enters[3] = (float)(1/(1 + Math.exp(-E))); // go sigmoid   
         float C = pinf.getCount(this);//   Х2 Близости пищи
         enters[1] = (float)(1/(1 + Math.exp(-C))); // go sigmoid            
         
         float E_get_eat = M - E; //нужно для еды
         // логика ниже
         enters[5] = 0;
         // E_eat is 0 until init runs, so before then this search never starts.
         if( C<E_min && E<E_eat ) { //  0 -еды мало рядом
             //	нали.больш.пищи8 сос   есть рядом  - да идти
              List<PointInfo> points = bi.getNeighbourInfo(this);
              // Only the first neighbour with more than 4 food is chosen; ev may be replaced later
              // by the switch.
              for(PointInfo point : points )
                  if( point.getCount(this)>E_min2 ) {
                      // буд.есть - запол жел сигн
                      enters[5] = 1;
                      ev = new Event(EventKind.ACTION_MOVE_TO, point.getLocation());
                      break;
                  }
            }
          
          // 2. стоим на достаточно кормопримых  2,
          if(E<9/10f*M && C>0.1f && Util.frnd() < E_attack) //  грубо есть заданность
                return new Event(EventKind.ACTION_EAT, M);
            
          // смотрев соседей 1
          others = pinf.getEntities(this, others); // и поищем кого-нибудь рядом  1
          //   ищем самое важное про противн 0-1
          Integer other=null; enters[0] = 1; // def no bad clall
          enters[2] = 0; enters[4] = 0; // nobody seen yet this turn
          // The loop stops at the first null slot; each visited slot is cleared so the array can
          // be refilled next turn.
          for(int i = 0; i < others.length && others[i] != null; i++) {
              // When id is null this falls to the else branch, which reads id.intValue().
              if( id != null && others[i].intValue() != id.intValue()) { // есть чужие
                    other=others[i]; 
                    enters[2] = 1; //
                    // сигнал про _другого существа_ 
              } else //  сигнал про _свое_
                  if( others[i].intValue() == id.intValue())
                      enters[4] = 1;   // сигнал про _свое_
              // other holds the foreign id itself, so clearing the slot leaves it for case 4.
              others[i]=null;
          }//  cигнала от чужого
          // signal of bad situation for us 
          for(int i=0; i<6;i++)  //i!=3 !!
            if( i!=3 && enters[i]!=0) {
                enters[0] = 0; // плохо мне
                break;
            }
                
          // сумма входных сигналов * вес - get_combinestics
          // составляем комбинационную логическую схему исполнителя
          k_comb = genome.countWinner(enters);
          switch(k_comb)
          {
          case 1:  ev = moveSearch(bi);  break; // перем.след
          case 2: 
              if(E<8/10f*M && C>0.1f && Util.frnd() < 0.8f) //  грубо есть заданность
                  ev = eat(bi);
              // If eating was not chosen, control falls through into case 5 and tries moveEat.
              if(ev !=null) break;          
          case 5: ev = moveEat(bi); break; // еда + move    
          case 3: ev=maybeBorn(E); break;// размножение 
          case 4: ev=maybeAttack(bi,E,other); break; // напад 
          default: ev = moveForward(bi); 
          }
            
          // Cases 3, 4 (no other being here) and 5 may return null, so eating is the fallback.
          if( ev==null)  // meal
                // место где есть еда
                ev = eat(bi);

          // перемещение   
          if( ev==null)
              // перем. в след ХОд MovMove 
              ev = moveSearch(bi);
        
          // modify genome during game
          if( enters[3]<0.6) // если мало энергии есть
              genome.cardinalChange();
          else 
              genome.notMeanfulChange();
        
          return ev;      
     }
     

     private Event eat(BeingInterface bi) {
        return new Event(EventKind.ACTION_EAT, M);
     }
     
     // попробуем мовм
     private Event moveEat(BeingInterface bi)
     {
         Event ev = null;
         List<PointInfo> points = bi.getNeighbourInfo(this);
            // проверка на повышение шанса энергии
            for(PointInfo point : points )
                if( point.getCount(this)>E_min2 ) {
                    ev = new Event(EventKind.ACTION_MOVE_TO, point.getLocation());
                    break;
                }
        return ev;
     }
     
     // мовм в основном направлении генома
     private Event moveForward(BeingInterface bi) {
         List<PointInfo> points = bi.getNeighbourInfo(this);
         //move_forward
         return new Event(EventKind.ACTION_MOVE_TO, 
                 points.get(genome.basicDirection).getLocation());
     }
     
     private Event moveSearch(BeingInterface bi) {
         List<PointInfo> points = bi.getNeighbourInfo(this);
         //move search
         return new Event(EventKind.ACTION_MOVE_TO, 
                 points.get(Util.rnd(points.size())).getLocation());
     }
     
     // attack
     private Event maybeAttack(BeingInterface bi,float E,Integer other)
     { return other == null ? null : new Event(EventKind.ACTION_ATTACK, other); }
     
     // try born
     private Event maybeBorn(float E)
     { 
         // Birth is refused once the shared count reaches maxCount.
         if (currentCount >= maxCount) // Exceeding quantity restrictions
             return null;
         if(E > E_born*M && Util.frnd() < E_attack)
         {
           // заготовка параметров
           BeingParams par = getParams();
           // и наполнение его
           par.parameter = genome;
            return new Event(EventKind.ACTION_BORN, par);
         }
         else return null;
     }
     
     public synchronized void processEvent(BeingInterface bi, Event ev)
     {
    // current event kind
    switch(ev.kind()) 
            {
        case BEING_BORN: 
            currentCount++;
            // The being initialises itself from the params passed with its own birth event.
            init(bi, bi.getId(this), (BeingParams)ev.param()); //BEING_BORN
        break;
        case BEING_DEAD: currentCount--; break;
        case BEING_ATTACKED: bi.log(this, "attacked by " + ev.sender() +
                            " of " + bi.getOwner(this, ev.sender())
                            + " damage: " + ev.param()); break;
        case BEING_ENERGY_GIVEN: bi.log(this, "got " + ev.param()
                            + " energy from " + ev.sender()); break;
        default: break;
            }
     }
     
     public String getName() { return "Petrenko Organism"; }
     
     public void reinit(UserGameInfo gi) { 
         // Static counters persist across games, so they are reset here.
         currentCount = 0;
         bossHandle = null;
         System.out.println("game " + gi.kind  // kind of game
                                 + " maxTurns=" + gi.maxTurns); }
     
     public BeingParams getParams() {
         return new BeingParams(M0, S0); // info about us
     } 
     
     public String getOwnerName() { return boss; } // author this being

     private void init (BeingInterface bi, Integer id, BeingParams parentsParams) 
     {
         this.id = id; // init id by prev bi
         M = parentsParams.M; this.S = parentsParams.S;
         // init our etter energy
         E_eat = 3/5f*M; // 0.6
         // нет врагов
         others = new Integer[1];  
         // The owner handle is captured once, by the first being initialised after a reset.
         if( bossHandle == null )
             bossHandle = bi.getOwner(this, id); // main take
         
         // our individual procreative properties
         GenomeNeurons gn = new GenomeNeurons();
         gn.setInstincts();
         // A child takes a copy of the genome its parent placed in the params.
         if( parentsParams.parameter instanceof GenomeNeurons )
             gn = (GenomeNeurons)parentsParams.parameter;
         genome = (GenomeNeurons)gn.clone();
    }
}
